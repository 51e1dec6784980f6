package com.baidu.mapapi.search.core;

/** Stand-in for the map SDK's search answer: whether the search found something. */
public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
