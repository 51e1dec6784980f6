package com.fenvetix.side.activity.business.pay;

import android.util.Log;
import android.view.View;

import com.fenvetix.platform.pay.OrderInfo;
import com.fenvetix.platform.pay.PayUtils;

import org.json.JSONObject;

class PayResultActivityCopy$2
  implements View.OnClickListener
{
  final PayResultActivityCopy activity;

  PayResultActivityCopy$2(PayResultActivityCopy activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    String channel = OrderInfo.getChannel();
    JSONObject payData = OrderInfo.getPayData();
    Log.e("pay：", "..." + channel);
    Log.e("json: ", "" + payData);
    if ((channel != null) && (payData != null))
      PayUtils.pay(this.activity, channel, payData);
  }
}
