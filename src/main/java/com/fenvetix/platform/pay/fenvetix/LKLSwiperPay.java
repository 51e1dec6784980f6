/*
 * Runs the card-swiper payment as two chained requests. The first is an identity check using the
 * session user's mobile and the payload's password. The second is a bill query by transName and
 * authToken, and its result opens the Cashier screen. Each failure ends the chain with a toast.
 */
package com.fenvetix.platform.pay.fenvetix;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.util.TypeConvertionUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.platform.request.SwipeRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LKLSwiperPay {

	public static void pay(final FragmentActivity activity, JSONObject json) {
		// An empty object counts as missing order data, the same as null.
		if (json == null || json.length() == 0) {
			ToastUtil.show(activity, "订单数据为空");
			return;
		}
		final String authToken = json.optString("authToken");
		final String password = json.optString("password");
		final String transName = json.optString("transName");
		// optString returns an empty string for absent keys, so a missing password is sent as
		// empty.
		BusinessRequest messageRequest = SwipeRequest.createVerifyRequest(activity,
				ApplicationEx.getInstance().getSessionUser().getMobile(), password);
		messageRequest.setRequestEvents(new IHttpRequestEvents() {
			@Override
			public void onSuccess(HttpRequest httpRequest) {
				super.onSuccess(httpRequest);
				try {
					String msg = httpRequest.getResponse().getData().toString();
					JSONObject jsonObject = new JSONObject(msg);
					// The verify response is wrapped in a User and delete is called on it; a parse
					// failure is swallowed.
					if (jsonObject != null) {
						new User(jsonObject).delete();
					}
				} catch (JSONException e) {

				}
				// Runs whether or not the response parsed, since the catch above is empty.
				queryOrder(transName, authToken);
			}

			@Override
			public void onFailure(HttpRequest httpRequest, BaseException exception) {
				super.onFailure(httpRequest, exception);
				ToastUtil.show(activity, "身份校验失败");
			};

		});
		messageRequest.execute();
	}

	static void queryOrder(String transName, String authToken) {
		BusinessRequest orderRequest = SwipeRequest.createBillQueryRequest(transName, authToken);
		orderRequest.setRequestEvents(new IHttpRequestEvents() {
			@Override
			public void onSuccess(HttpRequest httpRequest) {
				super.onSuccess(httpRequest);
				String msg = httpRequest.getResponse().getData().toString();
				JSONObject mjson2;
				try {
					mjson2 = new JSONObject(msg);
					Intent intent = new Intent();
					if (msg != null) {
						// Copies GoodsName into Title before the whole object becomes the intent's
						// extras for Cashier.
						mjson2.put("Title", mjson2.optString("GoodsName"));
						intent.putExtras(TypeConvertionUtil.jsonToBundle(mjson2));
					}
					BusinessLauncher.getInstance().launch("Cashier", intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};

			@Override
			public void onFailure(HttpRequest httpRequest, BaseException exception) {
				super.onFailure(httpRequest, exception);
				// Uses the application context because this static path holds no activity.
				ToastUtil.show(ApplicationEx.getInstance(), "获取账单数据失败");
			}

		});
		orderRequest.execute();
	}
}
