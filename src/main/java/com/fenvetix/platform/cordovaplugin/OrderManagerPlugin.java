/*
 * Handles the "toPay" action from the web layer by reading a channel name and a payment object
 * from the argument array and passing them, with the hosting activity, to PayUtils.pay. execute
 * refreshes the activity and fragment manager fields on every call, so startPay relies on execute
 * having set them first.
 */
package com.fenvetix.platform.cordovaplugin;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.pay.PayUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManagerPlugin extends CordovaPlugin {
    private FragmentActivity activity;
    private FragmentManager fragmentManager;

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) {
        activity = (FragmentActivity) this.cordova.getActivity();
        fragmentManager = activity.getSupportFragmentManager();
        // Only "toPay", matched case-insensitively, yields true; any other action returns false
        // and does nothing.
        boolean pluginResultTure = false;

        if (action.equalsIgnoreCase("toPay")) {
            startPay(args, callbackContext);
            pluginResultTure = true;
        }
        return pluginResultTure;
    }

    private void startPay(JSONArray args, CallbackContext callbackContext) {
        String physicalName = null;
        JSONObject paymentData = null;
        try {
            physicalName = args.getString(0);
            // Index 1 must already hold a JSON object rather than a string, unlike PayPlugin,
            // which parses the payment data from text.
            paymentData = (JSONObject) args.get(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PayUtils.pay(activity,physicalName,paymentData);
    }
}
