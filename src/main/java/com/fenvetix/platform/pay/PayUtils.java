/*
 * Starts a payment from a channel code. pay first records the channel and payload in OrderInfo
 * through checkPayParams, then dispatches to the WAP page, the card-swiper flow, Alipay or WeChat.
 * The two install checks query PackageManager and show a toast when a known package is missing.
 */
package com.fenvetix.platform.pay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.pay.fenvetix.LKLSwiperPay;
import com.fenvetix.platform.pay.fenvetix.LKLWapPayActivity;
import com.fenvetix.platform.pay.weixin.WxPay;
import com.fenvetix.platform.pay.zhifubao.ZFBPay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付工具类
 */
public class PayUtils {

	/**
	 * 发起支付
	 * 
	 * @param channel
	 *            支付渠道
	 * @param json
	 *            支付数据
	 */
	public static void pay(FragmentActivity activity, String channel,
			JSONObject json) {
		// Bad input only produces a toast here and does not stop pay, so the channel check below
		// is still needed, and a null json can reach the handlers.
		checkPayParams(activity, channel, json);
		if (channel == null || channel.equals("")) {
			return;
		}
		// The code must parse as an integer or Integer.valueOf throws; any code other than the
		// four listed does nothing.
		switch (Integer.valueOf(channel)) {
                case 237:// 拉卡拉wap中间页支付
                        openWapPay(json, activity);
                        break;
                case 490:// 拉卡拉刷卡器
                        LKLSwiperPay.pay(activity, json);
                        break;
                case 239:// 支付宝
                        new ZFBPay(activity).pay(json);
                        break;
                case 432:// 微信
                        // When WeChat is absent, isAppInstalled shows the toast and no payment
                        // starts.
                        if (isAppInstalled(activity, "com.tencent.mm")) {
                                new WxPay(activity).pay(json);
                        }
                        break;
		default:
		}
	}

	private static void openWapPay(JSONObject json, Context context) {
		String url = null;
		try {
			// A missing payurl leaves url null, yet the WAP activity is still started with it.
			url = json.getString("payurl");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Intent intent = new Intent();
		intent.setClass(context, LKLWapPayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("payurl", url);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}

	/**
	 * 判断报文内容是否合法
	 * 
	 * @param activity
	 * @param channel
	 * @param json
	 */
	private static void checkPayParams(FragmentActivity activity,
			String channel, JSONObject json) {
		if (channel == null || channel.equals("")) {
			ToastUtil.show(activity, "支付方式不能为空");
			return;
		}
		if (json == null) {
			ToastUtil.show(activity, "支付信息有误");
			return;
		}

		Log.e("payUtils channnel", channel + "");
		Log.e("payUtils json", json.toString());
		
		// This is only reached with a non-empty channel and a non-null json, so OrderInfo is
		// updated just for input that passed both checks.
		OrderInfo.setChannel(channel);
		OrderInfo.setPayData(json);
		
	}

	public static boolean isAppInstalled(Context context, String url) {
		boolean installed = false;
		PackageInfo packageInfo2 = null;
		try {
			packageInfo2 = context.getPackageManager().getPackageInfo(url, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// getPackageInfo throws NameNotFoundException for an absent package, which leaves
		// packageInfo2 null.
		if (packageInfo2 == null) {
			if (url.equals("com.fenvetix.android")) {
				ToastUtil.show(context, "很抱歉，您未安装微信，不可用拉卡拉支付！");
			} else if (url.equals("com.tencent.mm")) {
				ToastUtil.show(context, "很抱歉，您未安装微信，不可用微信支付！");
			}
		} else {
			installed = true;
		}
		return installed;
	}

	/**
	 * Same check as isAppInstalled, with shorter toast messages.
	 */
	public static boolean isAppInstalledQuietly(Context context, String url) {
		boolean installed = false;
		PackageInfo packageInfo2 = null;
		try {
			packageInfo2 = context.getPackageManager().getPackageInfo(url, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo2 == null) {
			if (url.equals("com.fenvetix.android")) {
				ToastUtil.show(context, "很抱歉，您未安装微信");
			} else if (url.equals("com.tencent.mm")) {
				ToastUtil.show(context, "很抱歉，您未安装微信");
			}
		} else {
			installed = true;
		}
		return installed;
	}

}
