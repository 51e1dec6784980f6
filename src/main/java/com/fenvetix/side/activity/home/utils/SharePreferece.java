/*
 * Persists a map under a key in the private "side_share" preferences file as a JSON object string,
 * and reads it back into a new HashMap.
 */
package com.fenvetix.side.activity.home.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 以 JSON 形式在 SharedPreferences 中存取一个 Map
 */
public class SharePreferece {
	private SharedPreferences sp;

	public SharePreferece(Context context) {
		sp = context.getSharedPreferences("side_share", Context.MODE_PRIVATE);
	}

	public void putMap(String key, Map<String, Object> map) {
		// commit writes synchronously, and the new string replaces any map stored earlier under
		// the same key.
		sp.edit().putString(key, new JSONObject(map).toString()).commit();
	}

	/**
	 * 未存过时返回空 Map
	 */
	public Map getMap(String key) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// The "{}" default makes a never-saved key parse to an empty object, giving an empty
			// map.
			JSONObject json = new JSONObject(sp.getString(key, "{}"));
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String name = keys.next();
				// Values are the parsed JSON values, so a number may not return with the type it
				// was stored as.
				map.put(name, json.get(name));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
