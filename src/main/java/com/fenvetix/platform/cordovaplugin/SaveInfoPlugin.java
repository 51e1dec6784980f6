/*
 * Stores and reads key-value pairs in LklPreferences for the web layer through four actions.
 * getValue and setValue carry an explicit type name and prefix the key with the current user's
 * mobile number, while get and set store plain strings under the raw key. execute first checks
 * that arguments exist and meet the action's minimum count, answering failures with an error
 * result holding a reason field, then dispatches to one helper, which answers the callback itself.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.core.cordova.cordova.PluginResult;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveInfoPlugin extends CordovaPlugin {

	// setValue/getValue 的值类型
	enum ValueType { INT, BOOLEAN, FLOAT, LONG, STRING }
	
	@Override
	public boolean execute(String action, JSONArray data,
			CallbackContext callbackContext) throws JSONException {
		boolean result = false;
		
		User user = ApplicationEx.getInstance().getSession().getUser();
		String prefix = "";
		// The prefix keeps typed values apart per user: for mobile 123 and key k the stored key is
		// 123_k.
		if(user != null){
			prefix = user.getMobile();
		}
		
		JSONObject errorObject = null;
		if(data == null){
			errorObject = new JSONObject();
			errorObject.put("reason", "参数为空");
		}
		
		if(errorObject == null){
			int argumentCount = 0;
			// get, set and getValue need at least two arguments and setValue three; any other
			// action needs none, passes this check and reaches only the base execute.
			if(action.equalsIgnoreCase("getValue") || action.equalsIgnoreCase("get") || action.equalsIgnoreCase("set") ){
				argumentCount = 2;
			}else if(action.equalsIgnoreCase("setValue")){
				argumentCount = 3;
			}
			
			if(data.length() < argumentCount){
				errorObject = new JSONObject();
				errorObject.put("reason", "参数长度错误");
			}
			
		}
		
		if(errorObject != null){
			// Validation failures return true right after the error result, without touching
			// preferences.
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, errorObject));
			result = true;
			return result;
		}
		
		// Each helper sends its own callback; their boolean results are ignored and the return
		// value comes from the base execute.
		LklPreferences preference = LklPreferences.getInstance();
		if(action.equalsIgnoreCase("getValue")){
			//params : key , type
			loadTypedValue(prefix,data,preference,callbackContext);
		}else if(action.equalsIgnoreCase("setValue")){
			//params : key , type ,value
			saveTypedValue(prefix, data, preference , callbackContext);
		}else if(action.equalsIgnoreCase("get")){
			//params : key , defaultValue
			loadPreference(data,preference,callbackContext);
		}else if(action.equalsIgnoreCase("set")){
			//params : key , value
			savePreference(data,preference,callbackContext);
		}
		
		return super.execute(action, data, callbackContext);
	}

	private boolean saveTypedValue(String prefix,JSONArray data,LklPreferences preference , CallbackContext callbackContext) {
		boolean result = true;
		String key = data.optString(0);
		String type = data.optString(1);
		
		
		key = prefix + "_" + key;
		// An unknown type name stores nothing yet still reports success; missing or unparsable
		// values fall back to the opt defaults 0, false, NaN, 0L or an empty string.
		if(type.equalsIgnoreCase(ValueType.INT.name())){
			preference.put(key, data.optInt(2));
		}else if(type.equalsIgnoreCase(ValueType.BOOLEAN.name())){
			preference.put(key, data.optBoolean(2));
		}else if(type.equalsIgnoreCase(ValueType.FLOAT.name())){
			// The value is read as a double and narrowed, so 0.1 is stored as the nearest float,
			// 0.1f.
			preference.put(key, (float)data.optDouble(2));
		}else if(type.equalsIgnoreCase(ValueType.LONG.name())){
			preference.put(key, data.optLong(2));
		}else if(type.equalsIgnoreCase(ValueType.STRING.name())){
			preference.put(key, data.optString(2));
		}
		callbackContext.success();
		
		return result;
	}
	
	
	private boolean loadTypedValue(String prefix,JSONArray data,LklPreferences preference , CallbackContext callbackContext) {
		boolean result = false;
		
		String type = data.optString(1);
		String key = data.optString(0);
		key = prefix + "_" + key;
		
		PluginResult pluginResult = null;
		if(type.equalsIgnoreCase(ValueType.INT.name())){
			// INT, BOOLEAN and STRING use the single-argument getters, while FLOAT and LONG pass 0
			// explicitly as the default.
			pluginResult = new PluginResult(PluginResult.Status.OK, preference.getInt(key));
		}else if(type.equalsIgnoreCase(ValueType.BOOLEAN.name())){
			pluginResult = new PluginResult(PluginResult.Status.OK, preference.getBoolean(key));
		}else if(type.equalsIgnoreCase(ValueType.FLOAT.name())){
			pluginResult = new PluginResult(PluginResult.Status.OK, preference.getFloat(key,0f));
		}else if(type.equalsIgnoreCase(ValueType.LONG.name())){
			pluginResult = new PluginResult(PluginResult.Status.OK, preference.getLong(key, 0L));
		}else if(type.equalsIgnoreCase(ValueType.STRING.name())){
			pluginResult = new PluginResult(PluginResult.Status.OK, preference.getString(key));
		}
		
		// An unknown type leaves pluginResult null, so no callback is sent and false is returned.
		if(pluginResult != null){
			callbackContext.sendPluginResult(pluginResult);
			result = true;
		}
		
		return result;
	}
	
	private boolean savePreference(JSONArray data,LklPreferences preference , CallbackContext callbackContext) {
		boolean result = true;
		// The key is used without the user prefix, so plain values are shared by all users.
		preference.put(data.optString(0), data.optString(1));
		callbackContext.success();
		return result;
	}
	
	
	private boolean loadPreference(JSONArray data,LklPreferences preference , CallbackContext callbackContext) {
		boolean result = true;
		String key = data.optString(0);
		// This second argument is passed to getString as the default; if it is omitted, optString
		// yields an empty string.
		String defaultValue = data.optString(1);
		
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, preference.getString(key,defaultValue));
		callbackContext.sendPluginResult(pluginResult);
		
		return result;
	}

}
