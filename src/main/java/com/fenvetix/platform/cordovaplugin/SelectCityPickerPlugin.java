/*
 * Exposes a Cordova action pair that opens and closes an address picker dialog and reports the
 * chosen province, city and area back to the JavaScript caller. The "show" action builds an
 * AddressUtil dialog and attaches a listener that holds the call's callback. The "hide" action
 * dismisses the dialog kept in the shared addressUtil field, so it relies on an earlier "show".
 * When the user picks an address, the listener packs the names and codes into one JSON object and
 * sends it as a success result.
 */
package com.fenvetix.platform.cordovaplugin;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.ui.common.AddressUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择区域
 */
public class SelectCityPickerPlugin extends CordovaPlugin {

    private FragmentActivity activity;
    private AddressUtil addressUtil;

    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext) {
        // The host activity is re-read on every call, before dispatch, so the picker always opens
        // on the current activity.
        activity = (FragmentActivity) this.cordova.getActivity();

        if ("show".equals(action)) {
            return showCityPicker(callbackContext);
        } else if ("hide".equals(action)) {
            return hideCityPicker(callbackContext);
        }

        // Any action other than "show" or "hide" returns false, reporting it as not handled.
        return false;
    }

    private boolean showCityPicker(final CallbackContext callbackContext) {
        // Each "show" replaces the previous dialog in the field, so a later "hide" dismisses only
        // the most recent one.
        addressUtil = new AddressUtil(activity);
        addressUtil.show();
        addressUtil.setClickListener(new AddressPickedListener(this, callbackContext));
        return true;
    }

    private boolean hideCityPicker(CallbackContext callbackContext) {
        addressUtil.dismiss();
        return true;
    }

    static class AddressPickedListener implements AddressUtil.AddressDialogClickListener {
        final SelectCityPickerPlugin plugin;
        final CallbackContext callbackContext;

        AddressPickedListener(SelectCityPickerPlugin plugin, CallbackContext callbackContext) {
            this.plugin = plugin;
            this.callbackContext = callbackContext;
        }

        @Override
        public void onAddressSelected(String province, String provinceCode, String city, String cityCode, String area, String areaCode) {
            JSONObject addressObj = new JSONObject();
            try {
                addressObj.put("provience", province);
                addressObj.put("city", city);
                addressObj.put("area", area);
                addressObj.put("provienceCode", provinceCode);
                addressObj.put("cityCode", cityCode);
                addressObj.put("areaCode", areaCode);
                // The parts are joined with no separator: province "A", city "B" and area "C" give
                // "ABC".
                addressObj.put("formatAddress", province + city + area);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success is sent even if a put failed, carrying whatever keys were added before the
            // exception.
            callbackContext.success(addressObj);
        }
    }
}
