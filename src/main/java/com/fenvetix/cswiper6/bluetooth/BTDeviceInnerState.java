/*
 * Package-private connection state of the Bluetooth reader: connected or disconnected.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * 蓝牙设备连接状态
 */
enum BTDeviceInnerState {
    STATE_DISCONNECTED, STATE_CONNECTED
}
