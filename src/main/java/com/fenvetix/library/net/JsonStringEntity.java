/*
 * HTTP body that merges two parameter maps into one JSON object, sent as application/json in the
 * given charset.
 */
package com.fenvetix.library.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

import java.util.Map;

/**
 * 以JSON对象提交的请求体：各参数表的键值合为一个对象
 */
public class JsonStringEntity extends StringEntity {

    public JsonStringEntity(Map<String, ?> params, Map<String, ?> objectParams, String charset) {
        // objectParams is added after params, so on a duplicate key the objectParams value wins.
        super(toJson(params, objectParams), ContentType.create("application/json", charset));
    }

    @SafeVarargs
    private static String toJson(Map<String, ?>... maps) {
        JSONObject json = new JSONObject();
        // Both maps must be non-null; a null map throws NullPointerException here.
        for (Map<String, ?> map : maps) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // org.json 的对象、数组按其 JSON 文本放入
                Object value = entry.getValue();
                boolean orgJson = value instanceof org.json.JSONObject || value instanceof org.json.JSONArray;
                // Other values are put as they are and serialized by fastjson.
                json.put(entry.getKey(), orgJson ? JSON.parse(value.toString()) : value);
            }
        }
        return json.toJSONString();
    }
}
