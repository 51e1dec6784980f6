/*
 * Handles the "pwdEncrypt" action by passing the first argument through CommonEncrypt.encrypt and
 * returning the result string to the JavaScript callback synchronously.
 */
package com.fenvetix.platform.cordovaplugin;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.common.CommonEncrypt;

import org.json.JSONArray;

public class EncryptPlugin extends CordovaPlugin {

    private FragmentActivity activity;

    public EncryptPlugin() {
    }

    @Override
    public boolean execute(String action, JSONArray arguments,
            CallbackContext callbackContext) {
    	this.activity = (FragmentActivity)this.cordova.getActivity();
    	if ("pwdEncrypt".equals(action)) {
    		return encryptPassword(arguments, callbackContext);
    	}
    	return false;
    }

    private boolean encryptPassword(JSONArray args, final CallbackContext context) {
    	// A missing first argument becomes an empty string, which is still encrypted and returned.
    	String pwd = args.optString(0);
    	String encryptPwd = CommonEncrypt.encrypt(pwd);
    	context.success(encryptPwd);
    	return true;
    }

}
