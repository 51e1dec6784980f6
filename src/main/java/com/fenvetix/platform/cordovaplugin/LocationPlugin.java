/*
 * Bridges four JavaScript location actions to Baidu map helpers and answers each through the
 * Cordova callback context. execute refreshes the activity, then dispatches by action name and
 * returns false for any other name, which Cordova treats as an unknown action. Location, POI and
 * geocode requests reply later from helper callbacks, while the last-location action replies at
 * once from coordinates held on the application object. Each helper obtained through getInstance
 * is kept in a field so onDestroy can stop or release the ones this plugin used.
 */
package com.fenvetix.platform.cordovaplugin;

import android.support.v4.app.FragmentActivity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.fenvetix.core.cordova.cordova.CallbackContext;
import com.fenvetix.core.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.ui.common.BaiduGeoCoderUtils;
import com.fenvetix.ui.common.BaiduLocationRetrieveUtils;
import com.fenvetix.ui.common.BaiduLocationUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationPlugin extends CordovaPlugin {
    private FragmentActivity activity;
    private BaiduLocationUtils locationUtils;
    private BaiduLocationRetrieveUtils locationRetrieveUtils;
    private BaiduGeoCoderUtils geoCoderUtils;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
        // Re-read on every call because startLocation and geocodeAddress hand this activity to the
        // helpers.
        activity = (FragmentActivity) cordova.getActivity();

        if ("location".equals(action)) {
            return startLocation(callbackContext);
        } else if ("poiSearch".equals(action)) {
            return searchPoi(args, callbackContext);
        } else if ("geoCodeSearch".equals(action)) {
            return geocodeAddress(args, callbackContext);
        } else if ("getLastLocation".equals(action)) {
            return replyLastLocation(callbackContext);
        } else {
            return false;
        }
    }

    /**
     * Replies synchronously from the cached coordinates and sends them as strings, unlike the
     * other actions.
     */
    private boolean replyLastLocation(CallbackContext callbackContext) {
        JSONObject jsObject = new JSONObject();
        try {
            // Both values must be nonzero to count as known, so latitude 0.0 with longitude 116.4
            // still yields empty strings for both keys.
            if (ApplicationEx.getInstance().latitude != 0.0 && ApplicationEx.getInstance().longitude != 0.0){
                jsObject.put("lat", String.valueOf(ApplicationEx.getInstance().latitude));
                jsObject.put("lon", String.valueOf(ApplicationEx.getInstance().longitude));
            }else {
                jsObject.put("lat", "");
                jsObject.put("lon", "");
            }
            // If put throws, the exception is only printed and no reply is sent, yet the action
            // still returns true.
            callbackContext.success(jsObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Argument 0 is the city and argument 1 the address; optString yields an empty string when
     * either is absent.
     */
    private boolean geocodeAddress(JSONArray args, final CallbackContext callbackContext) {
        String city = args.optString(0);
        String address = args.optString(1);
        geoCoderUtils = BaiduGeoCoderUtils.getInstance();
        geoCoderUtils.geocode(activity, city, address, new BaiduGeoCoderUtils.LKLGeoCoderCallBack() {
            @Override
            public void onLocated(LatLng location) {
                // A null result from the geocoder is reported as an error with an empty message.
                if (location == null) {
                    callbackContext.error("");
                    return;
                }
                JSONObject jsObject = new JSONObject();
                try {
                    // Coordinates are stored as JSON numbers here, not strings.
                    jsObject.put("lon", location.longitude);
                    jsObject.put("lat", location.latitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callbackContext.success(jsObject);
            }
        });
        return true;
    }

    /**
     * The helper's JSON object is forwarded unchanged on success; a failed fix produces an error
     * with an empty message.
     */
    private boolean startLocation(final CallbackContext callbackContext) {
        locationUtils = BaiduLocationUtils.getInstance();
        locationUtils.requestLocation(activity, new BaiduLocationUtils.LKLLocationCallBack() {
            @Override
            public void onLocated(JSONObject location) {
                double latitude = location.optDouble("lat");
                double longitude = location.optDouble("lon");
                String address = location.optString("address");
                callbackContext.success(location);
            }

            @Override
            public void onLocateFailed() {
                callbackContext.error("");
            }
        });
        return true;
    }

    /**
     * Argument order is keyword first, then city, the reverse of geocodeAddress.
     */
    private boolean searchPoi(JSONArray args, final CallbackContext callbackContext) {
        String keyword = args.optString(0);
        String city = args.optString(1);
        locationRetrieveUtils = BaiduLocationRetrieveUtils.getInstance();
        locationRetrieveUtils.retrieveLocation(city, keyword, new BaiduLocationRetrieveUtils.LocationRetrieveCallBack() {
            @Override
            public void onPoiFound(PoiInfo poiInfo) {
                JSONObject jsObject = new JSONObject();
                try {
                    jsObject.put("name", poiInfo.name);
                    jsObject.put("address", poiInfo.address);
                    // Both province and city take poiInfo.city, and district is always an empty
                    // string.
                    jsObject.put("province", poiInfo.city);
                    jsObject.put("city", poiInfo.city);
                    jsObject.put("district", "");
                    jsObject.put("lon", poiInfo.location.longitude);
                    jsObject.put("lat", poiInfo.location.latitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A single found POI answers the call; the result object has keys name, address,
                // province, city, district, lon and lat.
                callbackContext.success(jsObject);
            }

            @Override
            public void onPoiListFound(List<PoiInfo> list) {

            }

            @Override
            public void onFailed() {
                callbackContext.error("");
            }
        });
        return true;
    }

    /**
     * Only helpers used since creation are non-null; the location helper is stopped, while the
     * search and geocode helpers are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (locationUtils != null) {
            locationUtils.stop();
        }

        if (locationRetrieveUtils != null) {
            locationRetrieveUtils.release();
        }

        if (geoCoderUtils != null)
            geoCoderUtils.release();
    }
}
