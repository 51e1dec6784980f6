package com.avos.avoscloud;

/** Stand-in for the cloud SDK's error type. */
public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
