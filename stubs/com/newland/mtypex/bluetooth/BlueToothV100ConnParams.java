package com.newland.mtypex.bluetooth;

/** Stand-in for the card reader SDK's Bluetooth connection settings (outside code, not served). */
public class BlueToothV100ConnParams {
    public final String address;
    boolean insecure;

    public BlueToothV100ConnParams(String address) {
        this.address = address;
    }

    public void setUsingInsecure(boolean insecure) {
        this.insecure = insecure;
    }
}
