/*
 * Shows a paged list of trade notices fetched from news/messagelist2c, lets the user mark one or
 * all of them as read, and opens order search when a row is tapped. PageRequest parses each page
 * reply and appends it to saleDetails, which the adapter displays. Pulls ask for the next page,
 * and the read-all path ends in refresh, which clears the list and starts again from page 1.
 * Requests hold their activity, and click handlers hold their requests, so the retry and read
 * callbacks reach the activity through that chain.
 */
package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.TradingDetailAdapter;
import com.fenvetix.side.activity.home.bean.SaleDetailListBean;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogClickListener;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易通知
 */
public class TradingInformationActivity extends AppBaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    private TextView titleText;
    private ImageView backButton;
    PullToRefreshListView pullToRefreshListView;
    private TextView clearButton;
    ApplicationEx app;
    TradingDetailAdapter adapter;
    List<SaleDetailListBean> saleDetails;
    /**
     * Number of the last page requested. loadNextPage pre-increments it, so the first pull after
     * the opening load of page 1 asks for page 2.
     */
    public int page = 1;
    /**
     * Sent as pageSize with page on every list request.
     */
    public final int pageSize = 50;

    Button retryButton;
    LinearLayout errorLayout;
    private int newsType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_detail);
        hideNavigationBar();
        app = ApplicationEx.getInstance();
        // Starts the load of page 1. app is assigned just above because loadPage reads the session
        // user from it.
        loadPage(page);
        initViews();
        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }

        // The adapter is built over this list. Later code changes the list and then calls
        // notifyDataSetChanged to update the rows. The cast is there because the adapter
        // constructor takes an ArrayList.
        saleDetails = new ArrayList<SaleDetailListBean>();
        adapter = new TradingDetailAdapter(this, (ArrayList<SaleDetailListBean>) saleDetails);
        pullToRefreshListView.setAdapter(adapter);

        // Both pull callbacks route to loadNextPage.
        pullToRefreshListView.setOnRefreshListener(this);
        if (getIntent() != null) {
            newsType = getIntent().getIntExtra("newstype", 0);
            Log.e("newstype", newsType + "");
        }

    }

    /**
     * Builds and runs a POST for one page of notices with the session user's mobile and access
     * token, a fixed newstype of 551 and the given page. The progress dialog cannot be cancelled.
     * PageRequest also keeps the page number, so a failed page can be retried as it was.
     */
    void loadPage(final int page) {
        BusinessRequest request = new PageRequest(this, this, page);
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        request.setRequestURL(Config.getBaseUrl() + "news/messagelist2c");
        request.setShowProgress(true);
        request.setCancelable(false);
        request.setProgressMessage(getResources().getString(R.string.request_txt));
        HttpRequestParams params = request.getRequestParams();
        params.put("memberName", app.getSessionUser().getMobile());
        params.put("token", app.getSessionUser().getAccessToken());
        params.put("newstype", 551);
        params.put("page", page);
        params.put("pageSize", pageSize);
        request.execute();
    }

    private void initViews() {
        errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.newsList);
        clearButton = (TextView) findViewById(R.id.clear_button);
        retryButton= (Button) findViewById(R.id.retryButton);
        titleText = (TextView) findViewById(R.id.textTitle);
        backButton = (ImageView) findViewById(R.id.return_back);
        titleText.setText("交易信息");
        backButton.setOnClickListener(new BackClick(this));
        // Only a pull from the end of the list is enabled, so pulling works as load-more.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        clearButton.setOnClickListener(new ClearClick(this));
        pullToRefreshListView.setOnItemClickListener(new ItemClick(this));
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadNextPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadNextPage();
    }

    public void loadNextPage() {
        Log.e("SaleDetailActivityJSON", "onFailure");
        // Pre-increment stores the new number in page before it is sent, so with page at 3 this
        // requests page 4. If that request fails, page stays at 4, and RetryClick sends page 4
        // again from its PageRequest.
        loadPage(++page);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Clears the list and then reloads from page 1. The immediate notify empties the list on screen
     * until the reply is appended.
     */
    final void refresh() {
        // The list is emptied and page reset to 1 before loading. The reply for page 1 is then
        // appended to an empty list, and later pulls continue from page 2.
        saleDetails.clear();
        page = 1;
        loadPage(page);
        adapter.notifyDataSetChanged();
    }

    static class PageRequest extends BusinessRequest
    {

        @Override
        public void onSuccess()
        {
            super.onSuccess();
            // This undoes the hiding done in onFailure.
            activity.pullToRefreshListView.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
            // Ends the pull animation whether or not the reply carries data.
            activity.pullToRefreshListView.onRefreshComplete();
            if(getResponse().getData() != null)
            {
                String s = getResponse().getData().toString();
                Log.e("TRADEJSON", s);
                // The response data is turned back into a JSON string, and Gson parses it into
                // SaleDetailListBean objects using the SaleDetailListType token.
                List list = (List)(new Gson()).fromJson(s, (new SaleDetailListType(this)).getType());
                // Rows are appended, not replaced, so every page loaded since the last refresh
                // stays in the list.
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
            // The error layout takes the list's place. A new RetryClick is set on each failure,
            // replacing the previous listener, so the retry button reloads the page of the latest
            // failed request.
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.pullToRefreshListView.setVisibility(View.GONE);
            activity.retryButton.setOnClickListener(new RetryClick(this));
        }

        final TradingInformationActivity activity;
        /**
         * The page this request asked for, kept so RetryClick can resend the same page.
         */
        final int page;

        PageRequest(TradingInformationActivity tradinginformationactivity, Context context, int page)
        {
            super(context);
            activity = tradinginformationactivity;
            this.page = page;
        }
    }

    /**
     * This subclass keeps the List<SaleDetailListBean> element type at runtime, so Gson
     * builds beans rather than generic maps.
     */
    static class SaleDetailListType extends TypeToken<List<SaleDetailListBean>> {

        final PageRequest owner;

        SaleDetailListType(PageRequest owner) {
            super();
            this.owner = owner;
        }
    }

    static class RetryClick
        implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // Reloads the failed page, not the next one, and leaves the activity's page counter
            // unchanged.
            owner.activity.loadPage(owner.page);
            // The list stays hidden until onSuccess makes it visible again.
            owner.activity.errorLayout.setVisibility(View.GONE);
        }

        RetryClick(PageRequest owner)
        {
            this.owner = owner;
        }

        final PageRequest owner;
    }

    static class BackClick
        implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            activity.finish();
        }

        BackClick(TradingInformationActivity tradinginformationactivity)
        {
            activity = tradinginformationactivity;
        }

        final TradingInformationActivity activity;
    }

    static class ClearClick
        implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // Asks the user to confirm. Only onConfirm in ReadAllConfirm sends a request; onCancel
            // does nothing.
            DialogUtil.showConfirmDialog(activity, activity.getResources().getString(R.string.signRead), activity.getResources().getString(R.string.signReadtrue), activity.getResources().getString(R.string.signReadfalse), new ReadAllConfirm(this));
        }

        final TradingInformationActivity activity;

        ClearClick(TradingInformationActivity tradinginformationactivity)
        {
            activity = tradinginformationactivity;
        }
    }

    static class ReadAllConfirm
        implements DialogUtil$DialogClickListener
    {

        @Override
        public void onConfirm()
        {
            // POSTs news/readmessage with only the user's mobile and newstype 551, without a
            // newsid. Unlike the page load, this progress dialog can be cancelled.
            BusinessRequest businessrequest = new ReadAllRequest(this, owner.activity);
            businessrequest.setRequestMethod(HttpRequest.RequestMethod.POST);
            businessrequest.setRequestURL((new StringBuilder()).append(Config.getBaseUrl()).append("news/readmessage").toString());
            businessrequest.setShowProgress(true);
            businessrequest.setCancelable(true);
            businessrequest.setProgressMessage(owner.activity.getResources().getString(R.string.loading_message));
            HttpRequestParams httprequestparams = businessrequest.getRequestParams();
            httprequestparams.put("mobile", owner.activity.app.getSessionUser().getMobile());
            httprequestparams.put("newstype", 551);
            businessrequest.execute();
        }

        @Override
        public void onCancel()
        {
        }

        final ClearClick owner;

        ReadAllConfirm(ClearClick owner)
        {
            this.owner = owner;
        }
    }

    static class ReadAllRequest extends BusinessRequest
    {

        @Override
        public void onSuccess()
        {
            super.onSuccess();
            // The list is reloaded from page 1 whenever this request succeeds, even when the reply
            // carries no data.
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
            super.onFailure(baseexception);
            // Failure is only logged, and the list is left as it is.
            Log.e("SaleDetailActivityJSON", "onFailure");
        }

        final ReadAllConfirm owner;

        ReadAllRequest(ReadAllConfirm owner, Context context)
        {
            super(context);
            this.owner = owner;
        }
    }

    static class ItemClick
        implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
        {
            // The row is set to status 3 in memory and redrawn before the request is sent, so the
            // change shows even if the request later fails. position is one ahead of the list
            // index: the row at position 1 is saleDetails[0].
            activity.saleDetails.get(position - 1).status = 3;
            activity.adapter.notifyDataSetChanged();
            // Opens order search by its class path through BusinessLauncher, while the read
            // request below is still sent from this activity.
            BusinessLauncher.getInstance().launch(".activity.business.order.OrderSearch");
            BusinessRequest businessrequest = new ReadOneRequest(this, activity);
            businessrequest.setRequestMethod(HttpRequest.RequestMethod.POST);
            businessrequest.setRequestURL((new StringBuilder()).append(Config.getBaseUrl()).append("news/readmessage").toString());
            businessrequest.setCancelable(false);
            businessrequest.setShowProgress(true);
            businessrequest.setProgressMessage(activity.getResources().getString(R.string.loading_message));
            HttpRequestParams httprequestparams = businessrequest.getRequestParams();
            httprequestparams.put("mobile", activity.app.getSessionUser().getMobile());
            // The tapped row's newsid goes with the mobile. The same readmessage endpoint is used
            // here for one message and in ReadAllConfirm by newstype.
            httprequestparams.put("newsid", activity.saleDetails.get(position - 1).newsid);
            businessrequest.execute();
        }

        final TradingInformationActivity activity;

        ItemClick(TradingInformationActivity tradinginformationactivity)
        {
            activity = tradinginformationactivity;
        }
    }

    static class ReadOneRequest extends BusinessRequest
    {

        @Override
        public void onSuccess()
        {
            super.onSuccess();
            if(getResponse().getData() != null)
            {
                String s = getResponse().getData().toString();
                Log.e("SaleDetailActivityJSON", s);
            }
        }

        @Override
        public void onFailure(BaseException baseexception)
        {
            // Only logs; the status set in ItemClick is not rolled back.
            super.onFailure(baseexception);
            Log.e("SaleDetailActivityJSON", "onFailure");
        }

        final ItemClick owner;

        ReadOneRequest(ItemClick owner, Context context)
        {
            super(context);
            this.owner = owner;
        }
    }
}
