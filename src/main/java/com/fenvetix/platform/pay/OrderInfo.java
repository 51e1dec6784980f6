/*
 * Keeps the latest payment channel and payload in static fields and hands them out only while they
 * are fresh. setPayData marks the state usable and stamps payTime when a new, different payload
 * arrives. getChannel and getPayData re-run isValid on each call and return null outside the
 * window. clear drops both values and marks the state unusable.
 */
package com.fenvetix.platform.pay;

import android.util.Log;

import com.avos.avoscloud.LogUtil;

import org.json.JSONObject;

public class OrderInfo {
	public static String channel;
	public static JSONObject payData;
	public static long payTime = 0;
	public static long now;
	public static boolean usable;

	public static String getChannel() {
		usable = isValid();
		return usable ? channel : null;
	}

	public static JSONObject getPayData() {
		usable = isValid();
		LogUtil.log.e("isUable", usable+"");
		Log.e("payData", String.valueOf(payData));
		return usable ? payData : null;
	}

	public static void setChannel(String channel) {
		Log.e("setChannel", String.valueOf(channel));
		if (channel != null && !"".equals(channel))
			OrderInfo.channel = channel;
	}

	public static void setPayData(JSONObject payData) {
		Log.e("setPaydata", String.valueOf(payData));
		usable = true;
		if (payData != null && !payData.equals(OrderInfo.payData)) {
			OrderInfo.payData = payData;
			payTime = System.currentTimeMillis();
		}
	}

	public static boolean isValid() {

		if (usable == false)
			payTime = System.currentTimeMillis();
		now = System.currentTimeMillis();
		// The elapsed time must be above 0 and below 1,800,000 ms (30 minutes). For example, a
		// payload set at t and read at t+600,000 ms is returned.
		if ((now - payTime) > 0 && (now - payTime) < 1800000)// 在30分钟内
			return true;
		else
			return false;
	}

	public static void clear() {
		channel = null;
		payData = null;
		usable = false;
	}
}
