package com.fenvetix.platform.cordovaplugin;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;

import org.json.JSONArray;

/**
 * 设置页: "checkUpdate" 检查应用更新
 */
public class SettingPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if ("checkUpdate".equals(action)) {
            FragmentActivity activity = (FragmentActivity) cordova.getActivity();
            activity.runOnUiThread(new SettingPlugin$1(this, activity));
            callbackContext.success();
            return true;
        }
        return false;
    }
}
