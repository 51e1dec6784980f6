package com.fenvetix.side.activity.usercenter;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.TradingDetailAdapter;
import com.fenvetix.side.activity.home.bean.SaleDetailListBean;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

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
     * Last page number requested. loadNextPage advances it before sending, so the first pull asks
     * for page 2.
     */
    public int page = 1;
    /**
     * Sent with every list request, so each page holds up to 50 entries.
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
        loadPage(page);
        initViews();
        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }

        // Only the request callback adds to this list, and it always appends. refresh() is the
        // only place that empties it.
        saleDetails = new ArrayList<SaleDetailListBean>();
        // The adapter is given this same list, so changes to saleDetails appear after
        // notifyDataSetChanged. The cast is needed because the field is declared as List.
        adapter = new TradingDetailAdapter(this, (ArrayList<SaleDetailListBean>) saleDetails);
        pullToRefreshListView.setAdapter(adapter);

        pullToRefreshListView.setOnRefreshListener(this);
        if (getIntent() != null) {
            newsType = getIntent().getIntExtra("newstype", 0);
            Log.e("newstype", newsType + "");
        }

    }

    /**
     * Posts a list request for the given page. The callback appends the results to saleDetails and
     * never replaces them. The progress dialog here cannot be cancelled.
     */
    void loadPage(final int page) {
        BusinessRequest request = new TradingInformationActivity$1(this, this, page);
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
        backButton.setOnClickListener(new TradingInformationActivity$2(this));
        // Only pulling at the bottom end triggers a refresh, and both refresh callbacks load the
        // next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        clearButton.setOnClickListener(new TradingInformationActivity$3(this));
        pullToRefreshListView.setOnItemClickListener(new TradingInformationActivity$4(this));
    }


    /**
     * Both pull directions do the same thing: fetch the following page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadNextPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadNextPage();
    }

    /**
     * This is a pre-increment, so page 1 becomes 2 before the request goes out. The counter stays
     * advanced even if that request fails. Retry uses the failed request's own page number.
     */
    public void loadNextPage() {
        Log.e("SaleDetailActivityJSON", "onFailure");
        loadPage(++page);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Clears the list and then reloads the current page number, not page 1. The immediate notify
     * empties the list on screen until the reply is appended.
     */
    final void refresh() {
        saleDetails.clear();
        loadPage(page);
        adapter.notifyDataSetChanged();
    }
}
