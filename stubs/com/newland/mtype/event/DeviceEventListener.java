package com.newland.mtype.event;

import android.os.Handler;

/** Stand-in for the card reader SDK's event listener (outside code, not served). */
public interface DeviceEventListener<T extends DeviceEvent> {
    Handler getUIHandler();

    void onEvent(T event, Handler handler);
}
