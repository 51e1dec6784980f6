package com.fenvetix.side.activity.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;

class TradingInformationActivity$4
    implements AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // Click positions are one ahead of saleDetails indexes, so position 0 would give index -1
        // and throw. The status is changed locally before the server answers.
        activity.saleDetails.get(position - 1).status = 3;
        activity.adapter.notifyDataSetChanged();
        // Order search opens regardless of whether the read request succeeds.
        BusinessLauncher.getInstance().launch(".activity.business.order.OrderSearch");
        BusinessRequest businessrequest = new TradingInformationActivity$4$1(this, activity);
        businessrequest.setRequestMethod(HttpRequest.RequestMethod.POST);
        businessrequest.setRequestURL((new StringBuilder()).append(Config.getBaseUrl()).append("news/readmessage").toString());
        businessrequest.setCancelable(false);
        businessrequest.setShowProgress(true);
        businessrequest.setProgressMessage(activity.getResources().getString(R.string.loading_message));
        HttpRequestParams httprequestparams = businessrequest.getRequestParams();
        httprequestparams.put("mobile", activity.app.getSessionUser().getMobile());
        // Must use the same index offset as the status update above.
        httprequestparams.put("newsid", activity.saleDetails.get(position - 1).newsid);
        businessrequest.execute();
    }

    final TradingInformationActivity activity;

    TradingInformationActivity$4(TradingInformationActivity tradinginformationactivity)
    {
        activity = tradinginformationactivity;
    }
}
