/*
 * Device status event kinds; only USBKEY_DISPUTE is defined.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * 设备状态事件类型
 */
public enum DeviceEventType {
    USBKEY_DISPUTE
}
