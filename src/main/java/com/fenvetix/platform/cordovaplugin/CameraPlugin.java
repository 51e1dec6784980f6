/*
 * Cordova plugin whose takePicture action opens a photo picker for the last login id and later
 * returns the chosen picture's data to the page. execute stores the callback and picker, and
 * onActivityResult hands the result to that picker, so execute must have run first.
 */
package com.fenvetix.platform.cordovaplugin;

import android.app.Activity;
import android.content.Intent;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.UserPhotoSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 头像: "takePicture" 弹出拍照/相册选择, 裁剪后回传图片路径(path)与Base64数据(data)
 */
public class CameraPlugin extends CordovaPlugin {

    private CallbackContext callbackContext;
    private UserPhotoSetting photoSetting;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if ("takePicture".equals(action)) {
            this.callbackContext = callbackContext;
            String loginId = ApplicationEx.getInstance().getSession().getLastLoginId();
            photoSetting = UserPhotoSetting.getInstanceForCordova(cordova, this, android.R.id.content, loginId);
            photoSetting.showSelectPopup();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        HashMap<String, String> photo = photoSetting.handleActivityResult(requestCode, resultCode, intent);
        // A non-empty map is sent as JSON; an empty map with a cancelled or failed result reports
        // an error, and an empty map with RESULT_OK sends nothing.
        if (!photo.isEmpty()) {
            callbackContext.success(new JSONObject(photo));
        } else if (resultCode != Activity.RESULT_OK) {
            callbackContext.error("");
        }
    }
}
