/*
 * Gives the server address used for page and request URLs, and exposes the debug switch.
 */
package com.fenvetix.platform.config;

import android.preference.PreferenceManager;

import com.fenvetix.library.DebugConfig;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.ApplicationEx;

/**
 * 服务器地址等配置。服务器地址取调试设置中保存的地址（DebugSettingsActivity），未设置时取资源中的默认地址。
 */
public class Config {

    public static boolean isDebug() {
        return DebugConfig.DEBUG;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static String getServerAddress() {
        ApplicationEx app = ApplicationEx.getInstance();
        // An address saved in the default preferences wins; a null or empty one falls back to the
        // resource value.
        String address = PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.debug_key_server_address), null);
        if (address == null || address.length() == 0) {
            address = app.getString(com.fenvetix.side.R.string.server_address);
        }
        // Always ends with a slash, e.g. "abc" becomes "abc/" while "abc/" is kept, so callers can
        // append paths directly; getServerUrl and getBaseUrl return the same value.
        return address.endsWith("/") ? address : address + "/";
    }

    public static String getServerUrl() {
        return getServerAddress();
    }

    public static String getBaseUrl() {
        return getServerAddress();
    }
}
