package com.newland.mtype.log;

/** Stand-in for the card reader SDK's logger factory (outside code, not served). */
public class DeviceLoggerFactory {
    public static DeviceLogger getLogger(Class<?> type) {
        return new DeviceLogger(type.getSimpleName());
    }
}
