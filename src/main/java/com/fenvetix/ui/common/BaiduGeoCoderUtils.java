/*
 * Turns a city and address into coordinates by running a place search through its own
 * BaiduLocationRetrieveUtils and passing on the first place's location, or null when nothing
 * matches. Callers take the shared instance from getInstance and call geocode. Calling release
 * drops the pending search, so no result arrives for it.
 */
package com.fenvetix.ui.common;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 地理编码工具：由城市与地址经地图服务检索得到位置，查不到时回调 null
 */
public class BaiduGeoCoderUtils {

    /**
     * 地理编码结果回调
     */
    public interface LKLGeoCoderCallBack {
        void onLocated(LatLng location);
    }

    private static BaiduGeoCoderUtils instance;
    private final BaiduLocationRetrieveUtils retrieveUtils = new BaiduLocationRetrieveUtils();

    public static synchronized BaiduGeoCoderUtils getInstance() {
        if (instance == null) {
            instance = new BaiduGeoCoderUtils();
        }
        return instance;
    }

    /**
     * context is not used; the result comes back only through callBack.
     */
    public void geocode(Context context, String city, String address, final LKLGeoCoderCallBack callBack) {
        retrieveUtils.retrieveLocation(city, address, new BaiduLocationRetrieveUtils.LocationRetrieveCallBack() {
            @Override
            public void onPoiFound(PoiInfo poiInfo) {
                callBack.onLocated(poiInfo.location);
            }

            @Override
            public void onPoiListFound(List<PoiInfo> poiInfos) {
            }

            @Override
            public void onFailed() {
                callBack.onLocated(null);
            }
        });
    }

    public void release() {
        retrieveUtils.release();
    }
}
