package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEvent;

/** Stand-in for the card reader SDK's PIN pad answer (outside code, not served). */
public class PinInputEvent implements DeviceEvent {
    private final String pinBlock;
    private final String ksn;
    private final Exception exception;

    public PinInputEvent(String pinBlock, String ksn, Exception exception) {
        this.pinBlock = pinBlock;
        this.ksn = ksn;
        this.exception = exception;
    }

    public String getPinBlock() {
        return pinBlock;
    }

    public String getKsn() {
        return ksn;
    }

    public Exception getException() {
        return exception;
    }
}
