/*
 * Answers the "get" action with one JSON object holding a "device" section and an "app" section,
 * and returns false for any other action. execute stores the current activity first, and the
 * fingerprint, version-name and app-label lookups all read it.
 */
package com.fenvetix.platform.cordovaplugin;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.library.util.AppUtil;
import com.fenvetix.library.util.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeInfoPlugin extends CordovaPlugin {
    private FragmentActivity activity;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
        activity = (FragmentActivity) cordova.getActivity();

        if ("get".equals(action)) {
            return sendNativeInfo(callbackContext);
        } else {
            return false;
        }
    }

    /**
     * Builds {"device":{Platform, OSVersion, DeviceName, IMEI, AppID, ADID}, "app":{Name, Version,
     * ShortVersion, BuildDateTime}}; Version and ShortVersion both hold the version name.
     */
    private boolean sendNativeInfo(final CallbackContext callbackContext) {
        JSONObject nativeInfo = new JSONObject();
        JSONObject deviceInfo = new JSONObject();
        JSONObject appInfo = new JSONObject();
        try {
            deviceInfo.put("Platform", "android");
            deviceInfo.put("OSVersion", DeviceUtil.getSdkVersion());
            deviceInfo.put("DeviceName", Build.MODEL);
            // The IMEI key carries the value from DeviceUtil.getDeviceFingerprint, not a value
            // read here.
            deviceInfo.put("IMEI", DeviceUtil.getDeviceFingerprint(activity));
            deviceInfo.put("AppID", "001");
            deviceInfo.put("ADID", "");

            appInfo.put("Name", getAppName());
            appInfo.put("Version", AppUtil.getVersionName(activity));
            appInfo.put("ShortVersion", AppUtil.getVersionName(activity));
            appInfo.put("BuildDateTime", "");

            nativeInfo.put("device", deviceInfo);
            nativeInfo.put("app", appInfo);
            // Success is sent only after both sections are filled; an exception while building is
            // printed, no reply is sent, and true is still returned.
            callbackContext.success(nativeInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    //获取应用程序名称
    public String getAppName() {
        // Looks up the ApplicationInfo of the activity's own package with no flags and returns its
        // label, so execute must have set activity first.
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = activity.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
