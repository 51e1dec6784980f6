/*
 * Device event carrying one DeviceEventType, fixed at construction, so receivers can check which
 * status occurred.
 */
package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.event.DeviceEvent;

/**
 * 设备状态事件
 */
public class DeviceStatusEvent implements DeviceEvent {
    private final DeviceEventType status;

    public DeviceStatusEvent(DeviceEventType status) {
        this.status = status;
    }

    public DeviceEventType getStatus() {
        return status;
    }
}
