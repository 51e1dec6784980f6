/*
 * Bridges the app's session state to Cordova, matching action names without regard to case. Its
 * handlers return the last login id, return the current session user as JSON, copy selected fields
 * onto that user, or clear the session. Every handler reaches the shared session through the
 * ApplicationEx singleton. Unrecognised actions fall through to the base class execute.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Session extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		if (action.equalsIgnoreCase("getSeries")) {
			return handleGetSeries(callbackContext);
		} else if (action.equalsIgnoreCase("getSession")) {
			return handleGetSession(callbackContext);
		} else if (action.equalsIgnoreCase("getUser")) {
			return handleGetUser(callbackContext);
		} else if (action.equalsIgnoreCase("setUser")) {
			// Only the first argument is used; optJSONObject yields null when it is missing or not
			// an object, and setUser then returns false.
			return setUser(args.optJSONObject(0));
		} else if (action.equalsIgnoreCase("logout")) {
			// logout and setUser never call the callback, so the JavaScript side gets no result
			// for them.
			return logout();
		}
		return super.execute(action, args, callbackContext);
	}

	/**
	 * getSeries always answers with an empty JSON object.
	 */
	private boolean handleGetSeries(final CallbackContext callbackContext) {
		JSONObject json = new JSONObject();
		callbackContext.success(json);
		return true;
	}

	private boolean handleGetSession(CallbackContext callbackContext)
			throws JSONException {
		JSONObject session = new JSONObject();
		session.put("LastLoginId", ApplicationEx.getInstance().getSessionManager().getLastLoginId());
		callbackContext.success(session);
		return true;
	}

	private boolean handleGetUser(CallbackContext callbackContext)
			throws JSONException {
		User user = ApplicationEx.getInstance().getSessionUser();
		callbackContext.success(user.toJson());
		return true;
	}

	private boolean setUser(JSONObject jsonObject) {
		if (jsonObject == null)
			return false;

		// Only keys present in the input are copied, and absent keys leave the user's current
		// values unchanged.
		User user = ApplicationEx.getInstance().getSessionUser();
		if (jsonObject.has("AccessToken"))
			user.setAccessToken(jsonObject.optString("AccessToken"));

		if (jsonObject.has("HeadIconPath"))
			user.setHeadIconPath(jsonObject.optString("HeadIconPath"));
		if (jsonObject.has("Mobile"))
			user.setMobile(jsonObject.optString("Mobile"));

		if (jsonObject.has("userType")) {
		}

		if (jsonObject.has("nickName"))
			user.setNickName(jsonObject.optString("nickName"));

		// Changes are written through user.save() only after all present fields have been applied.
		user.save();

		return true;
	}

	private boolean logout() {
		// Clears the session through the session manager and reports the action as handled.
		ApplicationEx.getInstance().getSessionManager().clear();
		return true;
	}
}
