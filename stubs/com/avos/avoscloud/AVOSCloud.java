package com.avos.avoscloud;

import android.content.Context;

/**
 * Stand-in for the cloud SDK's entry point. The cloud service can't be had here: initialising
 * only remembers the application context and keys; module servers are noted and never called.
 */
public class AVOSCloud {
    static Context applicationContext;

    public static void useAVCloudCN() {
    }

    public static void initialize(Context context, String appId, String appKey) {
        applicationContext = context.getApplicationContext();
    }

    public static void setModuleServers(AVOSServices service, String host) {
    }
}
