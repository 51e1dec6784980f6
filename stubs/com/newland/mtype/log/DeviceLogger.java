package com.newland.mtype.log;

import android.util.Log;

/** Stand-in for the card reader SDK's logger (outside code, not served): writes to the Android log. */
public class DeviceLogger {
    private final String tag;

    DeviceLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void info(String message, Throwable e) {
        Log.i(tag, message, e);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void error(String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
