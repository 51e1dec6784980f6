package com.avos.avoscloud;

import android.util.Log;

/** Stand-in for the cloud SDK's logger: writes to Android's log. */
public class LogUtil {
    public static class log {
        public static void d(String tag, String message) {
            Log.d(tag, String.valueOf(message));
        }

        public static void e(String tag, String message) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
