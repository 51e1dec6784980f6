package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the map SDK's geocoding answer (address to position); the app asks only for reverse ones. */
public class GeoCodeResult extends SearchResult {
}
