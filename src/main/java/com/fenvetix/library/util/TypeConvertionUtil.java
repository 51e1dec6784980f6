/*
 * Copies a JSON object's top-level entries into a Bundle as strings.
 */
package com.fenvetix.library.util;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 类型转换工具
 */
public class TypeConvertionUtil {

    /**
     * JSON对象转为Bundle，每个键的值以字符串放入
     */
    public static Bundle jsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers and booleans into text, and nested objects into their JSON
            // text.
            bundle.putString(key, json.optString(key));
        }
        return bundle;
    }
}
