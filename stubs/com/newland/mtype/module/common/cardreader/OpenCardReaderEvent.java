package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;

/** Stand-in for the card reader SDK's answer to opening the reader (outside code, not served). */
public class OpenCardReaderEvent implements DeviceEvent {
    private final ModuleType[] opened;
    private final Exception exception;

    public OpenCardReaderEvent(ModuleType[] opened, Exception exception) {
        this.opened = opened;
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    /** The kind of card that came: swiped or inserted. */
    public ModuleType[] getOpenedCardReaders() {
        return opened;
    }

    /** The played reader has no cancel key. */
    public boolean isUserCanceled() {
        return false;
    }

    public boolean isSuccess() {
        return exception == null && opened != null;
    }
}
