/*
 * Parses a JSON string into an instance of the given class with Gson.
 */
package com.fenvetix.side.activity.home.utils;

import com.google.gson.Gson;

public class JsonUtils {

    public static <T> T fromJson2(String str, Class<T> t) {
        return new Gson().fromJson(str, t);
    }
}
