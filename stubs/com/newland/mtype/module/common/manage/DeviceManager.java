package com.newland.mtype.module.common.manage;

/** Stand-in for the card reader SDK's device management module (outside code, not served). */
public interface DeviceManager {
    void reset();
}
