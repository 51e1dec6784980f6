package com.fenvetix.side.activity.home.ui;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.side.activity.home.adapter.AllCashCouponAdapter;
import com.fenvetix.side.activity.home.bean.TotalCashBean;

class CashCouponsActivity$2 extends IHttpRequestEvents {
  final CashCouponsActivity activity;

  CashCouponsActivity$2(CashCouponsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onSuccess(HttpRequest request)
  {
    super.onSuccess(request);
    this.activity.noWeb.setVisibility(View.GONE);
    // The body is logged and parsed. A parse failure or a null couponList is only printed, and
    // userAllCoupons keeps whatever it held at that point.
    String str = request.getResponse().getResultData().toString();
    Log.e(activity.tag, str);
    try
    {
      Gson gson = new Gson();
      activity.totalCashBean = gson.fromJson(str, TotalCashBean.class);
      activity.userAllCoupons.clear();
      for (int i = 0; i < activity.totalCashBean.couponList.size(); ++i)
        activity.userAllCoupons.add(this.activity.totalCashBean.couponList.get(i));
      if (activity.totalCashBean.couponList.size() == 0)
      {
        this.activity.noWeb.setVisibility(View.VISIBLE);
        this.activity.cashNothing.setText("无现金券使用！");
      }
      else
      {
        this.activity.noWeb.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The adapter is rebuilt even after a failed parse, so the list always shows userAllCoupons.
    this.activity.allCouponAdapter = new AllCashCouponAdapter(activity, activity.userAllCoupons);
    activity.cashListView.setAdapter(this.activity.allCouponAdapter);
    this.activity.allCouponAdapter.notifyDataSetChanged();
  }

  @Override
  public void onFailure(HttpRequest request, BaseException exception)
  {
    super.onFailure(request, exception);
    // The list and adapter keep their previous contents; only the error message is shown.
    this.activity.noWeb.setVisibility(View.VISIBLE);
    this.activity.cashNothing.setText("网络太渣！等会再刷！");
  }
}
