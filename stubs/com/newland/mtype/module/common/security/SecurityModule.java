package com.newland.mtype.module.common.security;

/** Stand-in for the card reader SDK's security module (outside code, not served). */
public interface SecurityModule {
    DeviceInfo getDeviceInfo();
}
