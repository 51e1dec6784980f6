/*
 * Wrapper over one private SharedPreferences file for the app, reached through a singleton tied to
 * the current ApplicationEx. Writes go through edit().apply(), which saves asynchronously, and
 * reads return the caller's default or a fixed one when a key is absent. put chooses the typed
 * setter from the value's runtime type.
 */
package com.fenvetix.platform.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的键值存储
 */
public class LklPreferences {

    private static LklPreferences instance;
    private final Context context;
    private final SharedPreferences preferences;

    private LklPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("lkl_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized LklPreferences getInstance() {
        // Rebuilds the instance when the application object differs from the one it was made with,
        // so it never holds an old context; ApplicationEx.getInstance must already be set.
        if (instance == null || instance.context != ApplicationEx.getInstance()) {
            instance = new LklPreferences(ApplicationEx.getInstance());
        }
        return instance;
    }

    /**
     * 按值的类型保存
     */
    public void put(String key, Object value) {
        // Types must match on read: fetching a key with a getter of another type throws
        // ClassCastException.
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            preferences.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Float) {
            preferences.edit().putFloat(key, (Float) value).apply();
        } else {
            // Other types are stored as their toString text, e.g. a Double 1.5 becomes the string
            // "1.5"; a null value removes the key, as SharedPreferences treats a null string.
            putString(key, value == null ? null : value.toString());
        }
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // An absent key gives null.
        return preferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // An absent key gives false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        // An absent key gives 0.
        return preferences.getInt(key, 0);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
