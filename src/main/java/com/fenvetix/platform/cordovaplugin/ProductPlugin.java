/*
 * Routes four product actions, addGoods, subGoods, goodsDetail and shareGoods, to matching methods
 * on the hosting MyBaseCordovaWebActivity, passing the whole argument array as one JSON string.
 * The boolean each activity method returns decides whether the callback receives success or an
 * error with an empty message.
 */
package com.fenvetix.platform.cordovaplugin;

import android.util.Log;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.activity.MyBaseCordovaWebActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductPlugin extends CordovaPlugin {
	
	private MyBaseCordovaWebActivity webActivity;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		// The cast requires the plugin to run inside a MyBaseCordovaWebActivity; any other host
		// activity throws ClassCastException.
		webActivity = (MyBaseCordovaWebActivity) this.cordova.getActivity();
		Log.d("product", action);
		// Action names are matched case-sensitively here, unlike the other plugins; an unmatched
		// action sends no callback from this method.
		if (action.equals("addGoods")) {
			Log.d("product", "addGoods");
			if (webActivity.addGoods(args.toString())) {
				Log.d("product", "addGoods");
				callbackContext.success();
			} else {
				callbackContext.error("");
			}
		}
		if (action.equals("subGoods")) {
			Log.d("product", "subGoods");
			if (webActivity.subGoods(args.toString())) {
				Log.d("product", "-----subGoods");
				callbackContext.success();
			} else {
				callbackContext.error("");
			}
		}
		if (action.equals("goodsDetail")) {
			Log.d("product", "goodsDetail");
			if (webActivity.goodsDetails(args.toString())) {
				Log.d("product", "-----goodsDetail");
				callbackContext.success();
			} else {
				callbackContext.error("");
			}
		}
		
		if (action.equals("shareGoods")) {
			Log.d("product", "shareGoods");
			if (webActivity.shareGoods(args.toString())) {
				Log.d("product", "-----shareGoods");
				callbackContext.success();
			} else {
				callbackContext.error("");
			}
		}
		
		// Whether or not an action matched above, the base execute is called and its value
		// returned.
		return super.execute(action, args, callbackContext);
	}
}
