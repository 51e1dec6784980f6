package com.fenvetix.side.activity.business.pay;

import android.util.Log;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;

import org.json.JSONObject;

class PayResultActivityCopy$3 extends IHttpRequestEvents
{
  final PayResultActivityCopy activity;
  final int flag;

  PayResultActivityCopy$3(PayResultActivityCopy activity, int flag)
  {
    this.activity = activity;
    this.flag = flag;
  }

  @Override
  public void onSuccess(HttpRequest request)
  {
    super.onSuccess(request);
    String result = request.getResponse().getResultData().toString();
    try
    {
      Log.e("resultjson", "" + result);
      JSONObject json = new JSONObject(result);
      // 0：支付成功后的运营文案；1：分享后的优惠券
      if (this.flag == 0)
      {
        if (json.getInt("hasActivity") == 1)
        {
          String messageContent = json.getString("messageContent");
          this.activity.updateShareResult(messageContent, this.flag, "");
        }
      }
      else if (this.flag == 1)
      {
        int couponAmount = json.getInt("couponAmount");
        this.activity.showCouponAmount(couponAmount);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(HttpRequest request, BaseException exception)
  {
    super.onFailure(request, exception);
    Log.e("resultjson", "订单请求出错");
  }
}
