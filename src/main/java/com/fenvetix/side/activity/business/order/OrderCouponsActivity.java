/*
 * Takes a JSON array string from the "jsonArrayString" intent extra and parses it. It then sends
 * the array with the user's mobile number to the cart-calculation request. The coupons from the
 * response are copied into the coupons list. The request runs without a progress indicator, and
 * loading starts from onCreate.
 */
package com.fenvetix.side.activity.business.order;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.TotalPriceBean;
import com.fenvetix.side.activity.home.bean.UserCoupons;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.common.FontsManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderCouponsActivity extends ActionBarActivity {
	String jsonArrayString;
	TotalPriceBean totalPrice;
	JSONArray couponsArray;
	/**
	 * Filled only by the success callback of loadCoupons; stays empty until a response arrives.
	 */
	ArrayList<UserCoupons> coupons=new ArrayList<UserCoupons>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderbydivisionactivity_layout);
		
		// 设置字体
		if (SideApplication.useFonts) {
			FontsManager.applyToActivity(this);
		}
		
		jsonArrayString=getIntent().getStringExtra("jsonArrayString");
		Log.e("--jsonArrayString", ""+jsonArrayString);
		// If parsing fails, the trace is printed and couponsArray stays null, and that null is
		// still passed to the request.
		try {
			couponsArray=new JSONArray(jsonArrayString);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		loadCoupons();
	}
	
	public void loadCoupons(){
		String account = ApplicationEx.getInstance().getSessionUser()
				.getMobile();
		BusinessRequest request = LKLHomeMenuRequest
				.requestCartCalculate(this, couponsArray, null,account);
		request.setShowProgress(false);
		request.setRequestEvents(new IHttpRequestEvents() {

			@Override
			public void onSuccess(HttpRequest request) {
				super.onSuccess(request);
				String data = request.getResponse().getData().toString();
				Log.e("----onSucces-----", data);
				
				// The response data is mapped with Gson onto TotalPriceBean, and its couponList
				// supplies the coupons.
				totalPrice = new Gson().fromJson(data,
						TotalPriceBean.class);
				
				// Clearing first means a repeated load replaces the list instead of appending
				// duplicates.
				coupons.clear();
				for(int i=0;i<totalPrice.couponList.size();i++){
					coupons.add(totalPrice.couponList.get(i));
				}
			}
		});
		request.execute();
	}
}
