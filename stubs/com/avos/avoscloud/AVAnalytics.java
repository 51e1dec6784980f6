package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for the cloud SDK's analytics: events are logged, nothing is sent. */
public class AVAnalytics {
    public static void setSessionContinueMillis(long millis) {
    }

    public static void start(Context context) {
    }

    /**
     * Ignores the flag; the SDK would report crashes when enabled.
     */
    public static void enableCrashReport(Context context, boolean enable) {
    }

    public static void onEvent(Context context, String eventId, String eventParam) {
        Log.d("AVAnalytics", eventId + " " + eventParam);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d("AVAnalytics", eventId + " " + params);
    }
}
