/*
 * Bridges the "aftersales" action to an AfterSalesUtils view. execute captures the host activity,
 * and runAfterSales hands the argument array to a new AfterSalesUtils on the UI thread, shows it,
 * and passes its result object to the JavaScript callback.
 */
package com.fenvetix.platform.cordovaplugin;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.common.AfterSalesUtils;
import com.fenvetix.platform.common.AfterSalesUtils.AfterSalesCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class AfterSalesPlugin extends CordovaPlugin {

    private String action = "aftersales";
    FragmentActivity activity;
    AfterSalesUtils utils = null;

    @Override
    public boolean execute(String action, JSONArray arguments,
            CallbackContext callbackContext) {
        activity = (FragmentActivity)this.cordova.getActivity();
        // The action is compared against the field. Any other action returns false, so the bridge
        // can report it as unhandled.
        if (action.equals(this.action)) {
            return runAfterSales(arguments, callbackContext);
        }
        return false;
    }

    public boolean runAfterSales(final JSONArray array,
            final CallbackContext context) {
        // Building and showing the view must happen on the UI thread, so the work is posted and
        // true is returned at once. The callback fires later, when onResult runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call replaces the field with a fresh instance.
                utils = new AfterSalesUtils(activity);
                if (utils != null) {
                	utils.bindData(array);
                	utils.show();
                	utils.setCallback(new AfterSalesCallback(){

						@Override
						public void onResult(JSONObject object) {
		                	context.success(object);
						}
                		
                	});
                } 
            }

        });
        return true;
    }
}
