package com.fenvetix.side.activity.usercenter;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogClickListener;

class TradingInformationActivity$3$1
    implements DialogUtil$DialogClickListener
{

    /**
     * Sends the mobile number and news type 551 but no newsid. This differs from the single-item
     * read request sent on item click.
     */
    @Override
    public void onConfirm()
    {
        BusinessRequest businessrequest = new TradingInformationActivity$3$1$1(this, owner.activity);
        businessrequest.setRequestMethod(HttpRequest.RequestMethod.POST);
        businessrequest.setRequestURL((new StringBuilder()).append(Config.getBaseUrl()).append("news/readmessage").toString());
        businessrequest.setShowProgress(true);
        // The user may cancel this progress dialog, whereas the item-click request cannot be
        // cancelled.
        businessrequest.setCancelable(true);
        businessrequest.setProgressMessage(owner.activity.getResources().getString(R.string.loading_message));
        HttpRequestParams httprequestparams = businessrequest.getRequestParams();
        httprequestparams.put("mobile", owner.activity.app.getSessionUser().getMobile());
        httprequestparams.put("newstype", 551);
        businessrequest.execute();
    }

    /**
     * Declining the dialog sends nothing.
     */
    @Override
    public void onCancel()
    {
    }

    final TradingInformationActivity$3 owner;

    TradingInformationActivity$3$1(TradingInformationActivity$3 owner)
    {
        this.owner = owner;
    }
}
