package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cloud SDK's push service: keeps the screen that a plain push opens, and
 * delivers what a server pushes to this device's installation as the broadcast that the push's
 * "action" names (the app registers its receiver for it), with the channel and the data as extras.
 */
public class PushService {
    static Class<? extends Activity> defaultCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> callback) {
        defaultCallback = callback;
    }

    /**
     * The push cloud's side, called by the server replacement: data (JSON with an "action") sent
     * to an installation reaches the app when that installation is this device's.
     */
    public static void deliver(String installationId, final String channel, final String data) {
        final Context context = AVOSCloud.applicationContext;
        if (context == null || !AVInstallation.getCurrentInstallation().getInstallationId().equals(installationId)) {
            return;
        }
        final String action;
        try {
            action = new JSONObject(data).optString("action");
        } catch (JSONException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(action);
                intent.setPackage(context.getPackageName());
                intent.putExtra("com.avos.avoscloud.Channel", channel);
                intent.putExtra("com.avos.avoscloud.Data", data);
                context.sendBroadcast(intent);
            }
        });
    }
}
