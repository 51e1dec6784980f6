package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the cloud SDK's installation: a real per-install id, made once and kept in the
 * app's preferences. Saving keeps it locally and answers on the main thread, as the SDK does.
 */
public class AVInstallation {
    private static AVInstallation current;
    private final Context context;
    private final String installationId;

    private AVInstallation(Context context, String installationId) {
        this.context = context;
        this.installationId = installationId;
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null || current.context != AVOSCloud.applicationContext) {
            SharedPreferences prefs = AVOSCloud.applicationContext
                    .getSharedPreferences("avinstallation", Context.MODE_PRIVATE);
            String id = prefs.getString("installationId", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("installationId", id).apply();
            }
            current = new AVInstallation(AVOSCloud.applicationContext, id);
        }
        return current;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void saveInBackground(final SaveCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }
}
