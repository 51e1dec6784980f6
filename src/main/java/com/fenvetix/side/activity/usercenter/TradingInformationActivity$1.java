package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import com.google.gson.Gson;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.platform.http.BusinessRequest;

import java.util.List;

/**
 * Callback for one page request. The page field records which page this request asked for.
 */
class TradingInformationActivity$1 extends BusinessRequest
{

    @Override
    public void onSuccess()
    {
        super.onSuccess();
        // This undoes the hiding done in onFailure.
        activity.pullToRefreshListView.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.pullToRefreshListView.onRefreshComplete();
        // When data is null the list becomes visible but its contents stay unchanged.
        if(getResponse().getData() != null)
        {
            String s = getResponse().getData().toString();
            Log.e("TRADEJSON", s);
            List list = (List)(new Gson()).fromJson(s, (new TradingInformationActivity$1$1(this)).getType());
            // Appends, so loading the same page twice without a clear shows its entries twice.
            activity.saleDetails.addAll(list);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(BaseException baseexception)
    {
        super.onFailure(baseexception);
        Log.e("SaleDetailActivity", "onFailure");
        activity.pullToRefreshListView.onRefreshComplete();
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.pullToRefreshListView.setVisibility(View.GONE);
        // Each failure replaces the retry listener with one bound to this request's page.
        activity.retryButton.setOnClickListener(new TradingInformationActivity$1$2(this));
    }

    final TradingInformationActivity activity;
    final int page;

    TradingInformationActivity$1(TradingInformationActivity tradinginformationactivity, Context context, int page)
    {
        super(context);
        activity = tradinginformationactivity;
        this.page = page;
    }
}
