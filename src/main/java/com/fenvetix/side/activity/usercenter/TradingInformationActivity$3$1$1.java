package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.util.Log;

import com.fenvetix.library.exception.BaseException;
import com.fenvetix.platform.http.BusinessRequest;

class TradingInformationActivity$3$1$1 extends BusinessRequest
{

    @Override
    public void onSuccess()
    {
        super.onSuccess();
        // Reloads the list whenever the server reports success, even when data is null.
        owner.owner.activity.refresh();
        if(getResponse().getData() != null)
        {
            String s = getResponse().getData().toString();
            Log.e("SaleDetailActivityJSON", s);
        }
    }

    @Override
    public void onFailure(BaseException baseexception)
    {
        // On failure only a log entry is written, and the list keeps its current read states.
        super.onFailure(baseexception);
        Log.e("SaleDetailActivityJSON", "onFailure");
    }

    final TradingInformationActivity$3$1 owner;

    TradingInformationActivity$3$1$1(TradingInformationActivity$3$1 owner, Context context)
    {
        super(context);
        this.owner = owner;
    }
}
