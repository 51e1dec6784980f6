/*
 * String helpers for trimming numeric text, substituting amounts, treating null-like text as
 * empty, and a shared timestamp that flags rapid repeated calls.
 */
package com.fenvetix.side.activity.home.utils;

import android.text.TextUtils;

/**
 * 字符串处理的工具类
 * 
 * 
 */
public class StringUtil {
	/**
	 * 去除数字字符串末尾的0
	 * 
	 * @param s  要去除0的字符串
	 * */
	public static String trimTrailingZeros(String s) {
		// Without a decimal point nothing is stripped, so "100" stays "100". Otherwise "12.50"
		// becomes "12.5", and "3.00" becomes "3." and then "3".
		if (!s.contains(".")) {
			return s;
		}
		s = s.replaceAll("0+$", "");
		s = s.replaceAll("\\.$", "");
		return s;
	}

	/**
	 * 保留两位小数后去除末尾的0
	 * 
	 * @param amount  要格式化的数值
	 * */
	public static String formatAmount(double amount) {
		// String.format uses the default locale; where that locale writes a comma separator, the
		// text has no "." and keeps its zeros.
		String s = String.valueOf(String.format("%.2f", amount));
		return trimTrailingZeros(s);
	}

	/**
	 * 金额文本去除末尾的0（服务器返回的金额为字符串）
	 * 
	 * @param amount  要格式化的金额文本
	 * */
	public static String formatAmount(String amount) {
		return trimTrailingZeros(amount);
	}

	/**
	 * 替换原字符串中Amount字符串
	 *
	 * @param info
	 *            旧字符串
	 * @param newAmount
	 *            新替换字符串
	 * @return 新字符串
	 */
	public static String replaceAmountPlaceholder(String info, String newAmount) {
		// Only the first of 100, 300 and 600 found, checked in that order, is replaced, though
		// every occurrence of it is: "100 of 300" with "50" gives "50 of 300".
		if (info.contains("100")) {
			info = info.replace("100", newAmount);
		} else if (info.contains("300")) {
			info = info.replace("300", newAmount);
		} else if (info.contains("600")) {
			info = info.replace("600", newAmount);
		}
		return info;
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param param
	 *            字符串
	 * @return boolean
	 */

	public static boolean isEmptyOrNull(String param) {

		if (TextUtils.isEmpty(param) || param.equalsIgnoreCase("null")) {
			return true;
		} else {
			return false;
		}

	}
	
	/****************************************************************************
	 ************************************** 快速连续点击处理 ***********************
	 ****************************************************************************/

	public static int retryCount = 3;
	/**
	 * 判定为快速重复调用的时间间隔（毫秒）
	 */
	public static long intervalMillis = 800;

	/**
	 * 是否快速重复调用
	 */
	public static boolean isRapidRepeat() {

		// lastClickTime is updated on both branches, so calls 500 ms apart keep returning true.
		// The first call returns false because the stored time starts at 0.
		if ((System.currentTimeMillis() - lastClickTime) < intervalMillis) {
			lastClickTime = System.currentTimeMillis();
			return true;
		} else {
			lastClickTime = System.currentTimeMillis();
			return false;
		}

	}

	public static long lastClickTime = 0;
	public static long lastRecordTime = 0;

}
