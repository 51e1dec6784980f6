package com.fenvetix.side.activity.home.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class CashCouponsActivity$1 extends Handler {
  final CashCouponsActivity activity;

  CashCouponsActivity$1(CashCouponsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what)
    {
    // Reloads whichever list the screen was opened with. If allCashCoupon and jsonArrayString are
    // both non-empty, both requests run.
    case 100:
      if (!TextUtils.isEmpty(activity.allCashCoupon))
        activity.loadAllCoupons();
      if (!TextUtils.isEmpty(activity.jsonArrayString))
        activity.loadUsedCoupons();
      break;
    case 101:
      // Returns the chosen coupon's cost and code with result 201, in the same shape as the
      // no-coupon path.
      Intent intent = new Intent();
      intent.putExtra("cost", message.getData().getInt("cost"));
      intent.putExtra("favorablecode", message.getData().getString("code"));
      activity.setResult(201, intent);
      activity.finish();
      break;
    default:
      break;
    }
  }
}
