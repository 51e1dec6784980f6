/*
 * Extends detector callbacks with Bluetooth state reports and found-device notices carrying the
 * list collected so far.
 */
package com.fenvetix.core.swiper.Detector;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface SwiperBluetoothDetectorListener extends SwiperDetectorListener {
    void onStateChanged(String state, Object customEvent);
    void onDeviceFound(List<BluetoothDevice> enabledDevices, BluetoothDevice newDevice);
}
