package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the cloud SDK's push service: keeps the screen that a plain push opens. */
public class PushService {
    static Class<? extends Activity> defaultCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> callback) {
        defaultCallback = callback;
    }
}
