package com.fenvetix.side.activity.usercenter;

import android.view.View;

import com.fenvetix.side.activity.home.utils.DialogUtil;

class TradingInformationActivity$3
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // Asks for confirmation before the read request is sent. All dialog texts come from string
        // resources.
        DialogUtil.showConfirmDialog(activity, activity.getResources().getString(2131493443), activity.getResources().getString(2131493445), activity.getResources().getString(2131493444), new TradingInformationActivity$3$1(this));
    }

    final TradingInformationActivity activity;

    TradingInformationActivity$3(TradingInformationActivity tradinginformationactivity)
    {
        activity = tradinginformationactivity;
    }
}
