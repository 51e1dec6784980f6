/*
 * Handles the "pay" action by taking a payment channel and a JSON-encoded payment string from the
 * arguments, parsing the string into an object and handing both with the Cordova activity to
 * PayUtils.pay. Before dispatching, execute stores the callback in the static
 * BasePayActivity.callbackContext, which is shared across instances, so the latest call's callback
 * replaces any earlier one.
 */
package com.fenvetix.platform.cordovaplugin;

import android.util.Log;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaActivity;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.pay.BasePayActivity;
import com.fenvetix.platform.pay.PayUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPlugin extends CordovaPlugin {
    private CordovaActivity activity;
    private CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) throws JSONException {
        activity = (CordovaActivity) this.cordova.getActivity();
        this.callbackContext = callbackContext;
        BasePayActivity.callbackContext = callbackContext;
        Log.e("pay: ", args.toString());
        // Any action other than "pay", compared case-insensitively, goes to the base plugin's
        // execute.
        return "pay".equalsIgnoreCase(action)
                ? startPay(args, callbackContext)
                : super.execute(action, args, callbackContext);
    }


    private boolean startPay(JSONArray args, CallbackContext callback)
            throws JSONException {
        String channel = args.getString(0);
        String stringData = args.getString(1);
        Log.e("toPay channel: ", channel);
        Log.e("payData:", stringData);
        // Malformed payment text throws JSONException, which propagates out of execute.
        JSONObject paymentData = new JSONObject(stringData);

        PayUtils.pay(activity, channel, paymentData);
        return true;
    }
}
