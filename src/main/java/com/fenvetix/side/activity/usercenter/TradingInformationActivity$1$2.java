package com.fenvetix.side.activity.usercenter;

import android.view.View;

class TradingInformationActivity$1$2
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // Retries the exact page of the failed request, not the activity's current counter.
        owner.activity.loadPage(owner.page);
        // The list stays hidden until onSuccess makes it visible again.
        owner.activity.errorLayout.setVisibility(View.GONE);
    }

    TradingInformationActivity$1$2(TradingInformationActivity$1 owner)
    {
        this.owner = owner;
    }

    final TradingInformationActivity$1 owner;
}
