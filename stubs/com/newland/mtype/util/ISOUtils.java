package com.newland.mtype.util;

/** Stand-in for the card reader SDK's byte helpers (outside code, not served). */
public class ISOUtils {
    public static String hexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
