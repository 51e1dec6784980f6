package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.ui.common.AddressUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SelectCityPickerPlugin$1 implements AddressUtil.AddressDialogClickListener {
    final SelectCityPickerPlugin plugin;
    final CallbackContext callbackContext;

    SelectCityPickerPlugin$1(SelectCityPickerPlugin plugin, CallbackContext callbackContext) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    /**
     * Sends the chosen province, city and area with their codes to the callback. formatAddress
     * joins the three names with no separator.
     */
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
            addressObj.put("formatAddress", province + city + area);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success(addressObj);
    }
}
