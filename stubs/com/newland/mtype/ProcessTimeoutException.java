package com.newland.mtype;

/** Stand-in for the card reader SDK's timeout (outside code, not served): nothing came in time. */
public class ProcessTimeoutException extends RuntimeException {
    public ProcessTimeoutException(String message) {
        super(message);
    }
}
