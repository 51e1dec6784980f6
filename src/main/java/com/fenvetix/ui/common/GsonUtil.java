/*
 * Parses JSON into the given class with one shared Gson; callers cast the returned Object.
 */
package com.fenvetix.ui.common;

import com.google.gson.Gson;

/**
 * JSON 转对象，调用方自行转型
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static Object fromJson(String json, Class<?> type) {
        return gson.fromJson(json, type);
    }
}
