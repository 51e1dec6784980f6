package com.fenvetix.side.activity.home.ui;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.side.activity.home.adapter.CashCouponAdapter;
import com.fenvetix.side.activity.home.bean.TotalPriceBean;

class CashCouponsActivity$3 extends IHttpRequestEvents {
  final CashCouponsActivity activity;

  CashCouponsActivity$3(CashCouponsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onSuccess(HttpRequest request)
  {
    super.onSuccess(request);
    this.activity.noWeb.setVisibility(View.GONE);
    // The body is logged and parsed. A parse failure or a null couponList is only printed, and
    // userCoupons keeps whatever it held at that point.
    String str = request.getResponse().getResultData().toString();
    Log.e(activity.tag, str);
    try
    {
      Gson gson = new Gson();
      activity.totalPriceBean = gson.fromJson(str, TotalPriceBean.class);
      activity.userCoupons.clear();
      for (int i = 0; i < activity.totalPriceBean.couponList.size(); ++i)
        activity.userCoupons.add(this.activity.totalPriceBean.couponList.get(i));
      if (activity.totalPriceBean.couponList.size() == 0)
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
    // Rebuilt even after a failed parse, and given the activity handler that processes 100 and
    // 101.
    this.activity.couponAdapter = new CashCouponAdapter(activity, activity.handler, activity.userCoupons);
    activity.cashListView.setAdapter(this.activity.couponAdapter);
    this.activity.couponAdapter.notifyDataSetChanged();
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
