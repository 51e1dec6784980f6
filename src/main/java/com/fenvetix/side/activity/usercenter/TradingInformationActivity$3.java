package com.fenvetix.side.activity.usercenter;

import android.view.View;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.home.utils.DialogUtil;

class TradingInformationActivity$3
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // Asks for confirmation before the read request is sent. All dialog texts come from string
        // resources.
        DialogUtil.showConfirmDialog(activity, activity.getResources().getString(R.string.signRead), activity.getResources().getString(R.string.signReadtrue), activity.getResources().getString(R.string.signReadfalse), new TradingInformationActivity$3$1(this));
    }

    final TradingInformationActivity activity;

    TradingInformationActivity$3(TradingInformationActivity tradinginformationactivity)
    {
        activity = tradinginformationactivity;
    }
}
