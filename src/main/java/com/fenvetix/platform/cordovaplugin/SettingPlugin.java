/*
 * Cordova plugin whose checkUpdate action starts an update check on the UI thread and reports
 * success to the page right away.
 */
package com.fenvetix.platform.cordovaplugin;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;

import com.fenvetix.platform.common.AppUpgradeController;
import org.json.JSONArray;

/**
 * 设置页: "checkUpdate" 检查应用更新
 */
public class SettingPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if ("checkUpdate".equals(action)) {
            // Assumes the Cordova host activity is a FragmentActivity; any other type throws
            // ClassCastException.
            FragmentActivity activity = (FragmentActivity) cordova.getActivity();
            activity.runOnUiThread(new UpgradeCheck(this, activity));
            // Success is sent before the check runs, so it only means the check was scheduled, not
            // what it found.
            callbackContext.success();
            return true;
        }
        return false;
    }

    /**
     * Each run builds a fresh upgrade controller for the captured activity.
     */
    static class UpgradeCheck implements Runnable {
        final SettingPlugin plugin;
        final FragmentActivity activity;

        UpgradeCheck(SettingPlugin plugin, FragmentActivity activity) {
            this.plugin = plugin;
            this.activity = activity;
        }

        @Override
        public void run() {
            // A new controller is built for each run, so no state carries over between checks.
            new AppUpgradeController(activity).check(true);
        }
    }
}
