/*
 * Debug logging that writes only when Config.isDebug is true; log just calls print.
 */
package com.fenvetix.library.util;

import android.util.Log;

import com.fenvetix.platform.config.Config;

/**
 * 日志工具：调试版本才输出
 */
public class LogUtil {

    public static void print(String tag, String message) {
        if (Config.isDebug()) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.d.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void log(String tag, String message) {
        print(tag, message);
    }
}
