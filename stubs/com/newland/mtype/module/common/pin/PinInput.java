package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

/** Stand-in for the card reader SDK's PIN pad module (outside code, not served). */
public interface PinInput {
    void startPinInputWithNonBlock(int maxLength, int timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener);

    void cancelPinInput();
}
