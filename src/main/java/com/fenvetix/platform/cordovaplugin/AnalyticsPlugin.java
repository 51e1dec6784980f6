/*
 * Forwards a JavaScript "event" action to StatisticManager, tagged with the session user's mobile
 * number, and reports success right after tracking.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.statistic.StatisticManager;

import org.json.JSONArray;

public class AnalyticsPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		if ("event".equals(action)) {
			return sendEvent(args, callbackContext);
		}
		return false;
	}

	private boolean sendEvent(JSONArray args, final CallbackContext callbackContext) {
		// Arguments are positional: category, action, label, value. optString gives an empty
		// string for any missing index, so shorter arrays are still tracked.
		String category = args.optString(0);
		String action = args.optString(1);
		String label = args.optString(2);
		String value = args.optString(3);
		User user = ApplicationEx.getInstance().getSessionUser();
		// With no session user, the event is sent with an empty mobile.
		String mobile = user != null ? user.getMobile() : "";
		StatisticManager.getInstance(cordova.getActivity()).trackEvent(category, action, label, value, mobile);
		callbackContext.success();
		return true;
	}

}
