package com.fenvetix.side.activity.usercenter;

import android.view.View;

class TradingInformationActivity$2
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // Closes the screen without setting a result.
        activity.finish();
    }

    TradingInformationActivity$2(TradingInformationActivity tradinginformationactivity)
    {
        activity = tradinginformationactivity;
    }

    final TradingInformationActivity activity;
}
