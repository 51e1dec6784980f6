package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.util.Log;

import com.fenvetix.library.exception.BaseException;
import com.fenvetix.platform.http.BusinessRequest;

class TradingInformationActivity$4$1 extends BusinessRequest
{

    @Override
    public void onSuccess()
    {
        super.onSuccess();
        // The result is only logged. The local status 3 set on click stays even if this request
        // fails.
        if(getResponse().getData() != null)
        {
            String s = getResponse().getData().toString();
            Log.e("SaleDetailActivityJSON", s);
        }
    }

    @Override
    public void onFailure(BaseException baseexception)
    {
        super.onFailure(baseexception);
        Log.e("SaleDetailActivityJSON", "onFailure");
    }

    final TradingInformationActivity$4 owner;

    TradingInformationActivity$4$1(TradingInformationActivity$4 owner, Context context)
    {
        super(context);
        this.owner = owner;
    }
}
