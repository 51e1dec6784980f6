package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;

import org.json.JSONObject;

/**
 * Stand-in for the map SDK's geocoder, whose service can't be had: a reverse lookup answers with
 * the address of the nearest place of the place list (PlaceList), later on the main thread, as
 * the service's answer would come.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        JSONObject place = PlaceList.nearest(option.location);
        if (place != null) {
            result.error = ReverseGeoCodeResult.ERRORNO.NO_ERROR;
            result.address = PlaceList.fullAddress(place);
            result.detail.province = place.optString("province");
            result.detail.city = place.optString("city");
            result.detail.district = place.optString("district");
            result.detail.street = place.optString("street");
            result.detail.streetNumber = place.optString("number");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** No answer reaches the listener afterwards. */
    public void destroy() {
        listener = null;
    }
}
