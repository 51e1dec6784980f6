package com.newland.mtype;

import android.content.Context;

import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

/** Stand-in for the card reader SDK's driver type (outside code, not served): connects a reader. */
public interface DeviceDriver {
    Device connect(Context context, BlueToothV100ConnParams params, DeviceEventListener listener) throws Exception;
}
