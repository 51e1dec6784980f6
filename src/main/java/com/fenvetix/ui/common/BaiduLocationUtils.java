/*
 * Finds the device's newest last-known position across all enabled providers, then
 * reverse-geocodes it with a GeoCoder and delivers a JSON object with lat, lon, address, street
 * and streetNum. A missing stored fix or a reverse-geocode error ends in onLocateFailed. Each
 * requestLocation first calls stop, so only the latest request can deliver; stop can also be
 * called on its own to drop a pending result.
 */
package com.fenvetix.ui.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位工具：取手机定位服务给出的最新位置，经地图服务反地理编码得到地址、街道与门牌，
 * 以 JSON（lat、lon、address、street、streetNum）回调；无位置或查不到地址时回调定位失败
 */
public class BaiduLocationUtils {

    /**
     * 定位结果回调
     */
    public interface LKLLocationCallBack {
        void onLocated(JSONObject location);

        void onLocateFailed();
    }

    private static BaiduLocationUtils instance;
    /**
     * Geocoder of the request in flight; null when there is none or after stop.
     */
    private GeoCoder geoCoder;

    public static synchronized BaiduLocationUtils getInstance() {
        if (instance == null) {
            instance = new BaiduLocationUtils();
        }
        return instance;
    }

    public void requestLocation(Context context, final LKLLocationCallBack callBack) {
        // Destroys the earlier request's geocoder, so its late result can't reach an old callback.
        stop();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        // No fresh fix is requested; only cached positions are compared, and the one with the
        // greatest getTime, the newest, is kept.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                fix = last;
            }
        }
        if (fix == null) {
            // Posted to the main looper, so even this failure reaches the caller after
            // requestLocation has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLocateFailed();
                }
            });
            return;
        }
        final double lat = fix.getLatitude();
        final double lon = fix.getLongitude();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Any error code other than NO_ERROR counts as failure, and no partial address is
                // sent.
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    callBack.onLocateFailed();
                    return;
                }
                JSONObject location = new JSONObject();
                try {
                    // lat and lon come from the device fix, not from the geocoder result.
                    location.put("lat", lat);
                    location.put("lon", lon);
                    location.put("address", result.getAddress());
                    location.put("street", result.getAddressDetail().street);
                    location.put("streetNum", result.getAddressDetail().streetNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBack.onLocated(location);
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lon)));
    }

    /**
     * 停止定位：尚未送达的结果不再回调
     */
    public void stop() {
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
    }
}
