package com.newland.mtype.module.common.security;

/** Stand-in for the card reader SDK's device facts (outside code, not served); names as called. */
public class DeviceInfo {
    private final String ksn;

    public DeviceInfo(String ksn) {
        this.ksn = ksn;
    }

    /** The reader's KSN. */
    public String g() {
        return ksn;
    }

    /** The device facts as bytes. */
    public byte[] d() {
        return ksn.getBytes();
    }
}
