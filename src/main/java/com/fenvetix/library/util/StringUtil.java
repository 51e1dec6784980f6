/*
 * String checks in which null and whitespace-only text both count as empty.
 */
package com.fenvetix.library.util;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        // For example "  " trims to length 0 and counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 去掉首尾空白，null 变为空串
     */
    public static String normalize(String str) {
        return str == null ? "" : str.trim();
    }
}
