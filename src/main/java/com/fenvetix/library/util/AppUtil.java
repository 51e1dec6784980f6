/*
 * Reads this app's version name and code from the package manager and checks whether an activity's
 * process is in the foreground. Both version getters fall back to a default, an empty string or 0,
 * when the package lookup fails.
 */
package com.fenvetix.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 应用信息工具
 */
public class AppUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 应用版本号（versionCode）
     */
    public static int getAppCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 该界面所在的应用是否在前台
     */
    public static boolean isRunningForeground(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, which the check below turns into false.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a process named exactly like the package matches; if none does, the result
                // is false.
                if (process.processName.equals(activity.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts; visible or service importance gives
                    // false.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // null tells both version getters to return their defaults.
            return null;
        }
    }
}
