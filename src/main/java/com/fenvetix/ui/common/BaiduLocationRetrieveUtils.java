/*
 * Runs a city-scoped place search and reduces the result list to either the best match or one page
 * of it. Both public searches go through search, which makes a fresh PoiSearch each time and keeps
 * only the latest in poiSearch, so release cancels just that one. An empty result list ends in
 * onFailed on both paths.
 */
package com.fenvetix.ui.common;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.List;

/**
 * 地点检索工具：按城市与关键字经地图服务检索地点
 */
public class BaiduLocationRetrieveUtils {

    /**
     * 检索结果回调：单个地点、一页地点或检索失败（无结果）
     */
    public interface LocationRetrieveCallBack {
        void onPoiFound(PoiInfo poiInfo);

        void onPoiListFound(List<PoiInfo> poiInfos);

        void onFailed();
    }

    private static BaiduLocationRetrieveUtils instance;
    /**
     * Set by every search, replacing the earlier one without destroying it; null after release.
     */
    private PoiSearch poiSearch;

    public static synchronized BaiduLocationRetrieveUtils getInstance() {
        if (instance == null) {
            instance = new BaiduLocationRetrieveUtils();
        }
        return instance;
    }

    /**
     * 检索地址，回调最匹配的一个地点
     */
    public void retrieveLocation(String city, String keyword, final LocationRetrieveCallBack callBack) {
        search(city, keyword, new PoiSearch.OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(List<PoiInfo> places) {
                if (places.isEmpty()) {
                    callBack.onFailed();
                } else {
                    // The first list entry is taken as the best match.
                    callBack.onPoiFound(places.get(0));
                }
            }
        });
    }

    /**
     * 分页检索，页码从1起；回调该页的地点，全无结果时回调失败
     */
    public void searchPage(String city, String keyword, final int pageNum, final int pageSize, final LocationRetrieveCallBack callBack) {
        search(city, keyword, new PoiSearch.OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(List<PoiInfo> places) {
                if (places.isEmpty()) {
                    callBack.onFailed();
                    return;
                }
                // Start is clamped: with 25 places and pageSize 10, page 2 gives 10..20 and page 3
                // gives 20..25, while page 4 starts at 25 and delivers an empty list through
                // onPoiListFound rather than onFailed. pageNum must be 1 or more, since a negative
                // start makes subList throw.
                int from = Math.min((pageNum - 1) * pageSize, places.size());
                callBack.onPoiListFound(places.subList(from, Math.min(from + pageSize, places.size())));
            }
        });
    }

    private void search(String city, String keyword, PoiSearch.OnGetPoiSearchResultListener listener) {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(listener);
        poiSearch.searchInCity(city, keyword);
    }

    /**
     * 释放检索：最近一次检索尚未送达的结果不再回调
     */
    public void release() {
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
    }
}
