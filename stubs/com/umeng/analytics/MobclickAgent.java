package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK, with the member names that the app calls: a(...) and
 * onEvent(...) count an event, c(...) starts the session, onResume/onPause mark page visits.
 * Events are logged, nothing is sent.
 */
public class MobclickAgent {
    public static void a(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void c(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", eventId);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
