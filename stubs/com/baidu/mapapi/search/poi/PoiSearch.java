package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Stand-in for the map SDK's place search, whose service can't be had: it searches the place
 * list (PlaceList) by city and keyword and answers later on the main thread with every match,
 * as the service's answer would come.
 */
public class PoiSearch {
    /** Receives the places found (an empty list when none). */
    public interface OnGetPoiSearchResultListener {
        void onGetPoiResult(List<PoiInfo> places);
    }

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(String city, String keyword) {
        final List<PoiInfo> found = PlaceList.search(city, keyword);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(found);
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
