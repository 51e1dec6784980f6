/*
 * Shows promotion messages as a paged list: loadPage posts to news/messagelist2c and appends each
 * returned page into newsItems, which SaleDetailAdapter renders in a pull-to-refresh list. Pulling
 * at the list's end advances the page counter and fetches the next page. Tapping a row marks it
 * opened locally, opens its link through the "pushwap" launcher and posts news/readmessage for
 * that news id. The heading button asks for confirmation, posts a mark-all-read request for type
 * 554, then reloadList clears the list and fetches page 1 again. A failed load swaps the list for
 * an error layout whose retry button requests the same page.
 */
package com.fenvetix.side.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvetix.core.http.HttpRequest.RequestMethod;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.SaleDetailAdapter;
import com.fenvetix.side.activity.home.bean.NewsListBean;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogClickListener;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Both pull directions go to loadNextPage, so either gesture appends the next page instead of
 * replacing the list.
 */
public class SaleDetailActivity extends AppBaseActivity implements OnRefreshListener2{

    /// 属性值

    private ImageView backButton;
    PullToRefreshListView newsListView;
    LinearLayout errorLayout;
    Button retryButton;
    ApplicationEx app;
    private TextView titleText;

    private TextView markAllReadText;

    SaleDetailAdapter adapter;
    List<NewsListBean> newsItems;
    /**
     * One-based page counter sent to the server; loadNextPage increments it and reloadList sets it
     * back to 1.
     */
    public int page = 1;
    /**
     * Requested page size; with 50, page 3 asks the server for items 101 to 150 in its ordering.
     */
    public final int pageSize = 50;
    private int newsType;


    //////////////////////////// 加载界面 ////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_sync);
        hideNavigationBar();
        app = ApplicationEx.getInstance();
        initViews();
        // The success callback appends into newsItems and notifies adapter, so both must exist by
        // the time the response is delivered.
        loadPage(page);
        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }
        newsItems = new ArrayList<NewsListBean>();
        // The adapter is built over the same list object that loadPage appends to and reloadList
        // clears, so notifyDataSetChanged is enough to redraw.
        adapter = new SaleDetailAdapter(this,(ArrayList) newsItems);
        newsListView.setAdapter(adapter);
        newsListView.setOnRefreshListener(this);

        if(getIntent()!=null){
            newsType =getIntent().getIntExtra("newstype",0);
            Log.e("newstype",newsType+"");
        }
    }

    /**
     * The parameter shadows the page field, so each request and its retry listener keep the page
     * number it was started with.
     */
    private void loadPage(final int page) {

        BusinessRequest request = new BusinessRequest(this) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                newsListView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                // Ends the pull indicator on success and failure alike; otherwise the list would
                // stay in its refreshing state.
                newsListView.onRefreshComplete();
                // A null data payload leaves the list as it is but still restores the list view.
                if(getResponse().getData()!=null) {
                    String resString = getResponse().getData().toString();
                    Gson gson = new Gson();
                    // 将json数据中的newsItem提取出来
                    List<NewsListBean> newsList = gson.fromJson(resString, new TypeToken<List<NewsListBean>>() {
                    }.getType());
                    // Pages are appended, not replaced; after pages 1 and 2 load, newsItems holds
                    // page 1's entries followed by page 2's.
                    newsItems.addAll(newsList);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                Log.e("SaleDetailActivity", "onFailure");
                errorLayout.setVisibility(View.VISIBLE);
                newsListView.setVisibility(View.GONE);
                newsListView.onRefreshComplete();
                // A new listener replaces the previous one on each failure; it retries the failed
                // page without changing the page field, which loadNextPage already advanced.
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadPage(page);
                        errorLayout.setVisibility(View.GONE);
                    }
                });
            }
        };
        request.setRequestMethod(RequestMethod.POST);
        // Paged fetch of the message list; the response data is parsed as a JSON array of
        // NewsListBean.
        request.setUrl(Config.getBaseUrl() + "news/messagelist2c");
        request.setShowProgress(true);
        request.setCancelable(true);
        request.setProgressMessage(getResources().getString(R.string.loading));
        request.setProgressMessage(getResources().getString(R.string.loading));
        HttpRequestParams params = request.getRequestParams();
        // Requires a logged-in user, because mobile and token are read from app.getSessionUser() here.
        params.put("memberName", app.getSessionUser().getMobile());
        params.put("token", app.getSessionUser().getAccessToken());
        // The type and paging values go with the session user's credentials in the POST body.
        params.put("newstype", 554);
        params.put("page", page);
        params.put("pageSize", pageSize);
        request.execute();
    }

    private void initViews() {
        errorLayout = (LinearLayout) findViewById(R.id.news_sync_error_layout);
        newsListView = (PullToRefreshListView) findViewById(R.id.list_news);
        // Pull-to-refresh is set to trigger from the end of the list, so loading is started by
        // pulling up at the bottom.
        newsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        /** 标记已读 */
        markAllReadText = (TextView) findViewById(R.id.heading_BarT);
        retryButton = (Button) findViewById(R.id.news_sync_retry_btn);

        titleText= (TextView) findViewById(R.id.news_sync_title_tv);
        titleText.setText("促销活动");
        backButton = (ImageView) findViewById(R.id.heading_returnBar);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        markAllReadText.setOnClickListener(new View.OnClickListener() {
            //点击弹出确定对话框
            @Override
            public void onClick(View view) {
                // Confirming sends one mark-all-read request; cancelling does nothing.
                DialogUtil.showConfirmDialog(SaleDetailActivity.this, getResources().getString(R.string.dialog_title),
                        getResources().getString(R.string.markallread), getResources().getString(R.string.markall_cancel),
                        new DialogUtil$DialogClickListener() {
                            @Override
                            public void onConfirm() {
                                //标记已读请求
                                BusinessRequest request = new BusinessRequest(SaleDetailActivity.this){
                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        // Reloads from page 1 so the rows show the server's
                                        // updated read state; the log only runs when data is
                                        // present.
                                        reloadList();
                                        if(getResponse().getData()!=null){
                                            Log.e("SaleDetailActivityJSON", getResponse().getData().toString());
                                        }
                                    }

                                    @Override
                                    public void onFailure(BaseException e) {
                                        super.onFailure(e);
                                        Log.e("SaleDetailActivityJSON", "onFailure");
                                    }
                                };
                                request.setRequestMethod(RequestMethod.POST);
                                request.setUrl(Config.getBaseUrl() + "news/readmessage");
                                request.setShowProgress(true);
                                request.setCancelable(true);
                                request.setProgressMessage(getResources().getString(R.string.loading));
                                HttpRequestParams params = request.getRequestParams();
                                // Only the mobile number and the news type are sent, with no token
                                // or news id, so the request covers every message of type 554.
                                params.put("mobile",app.getSessionUser().getMobile());
                                params.put("newstype", 554);

                                request.execute();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

            }
        });

        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                //将该条消息设置为已拆开
                NewsListBean item= newsItems.get(position-1);
                // Status 3 is set locally before the server call so the row redraws as opened at
                // once; only the first entry of item.items is read or changed.
                item.items.get(0).status =3;
                adapter.notifyDataSetChanged();

                //点击跳转H5页面
                String name = item.items.get(0).title;
                String  url = item.items.get(0).gotoUrl;
                String imgUrl = item.items.get(0).picture;

                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("url", url);
                intent.putExtra("imgUrl", imgUrl);
                // The web page opens before the read request is sent, so navigation does not wait
                // on the server.
                BusinessLauncher.getInstance().start("pushwap", intent);

                //点击标记为已读
                BusinessRequest request = new BusinessRequest(SaleDetailActivity.this) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if (getResponse().getData() != null) {
                            Log.e("SaleDetailActivityJSON", getResponse().getData().toString());
                        }
                    }
                };
                request.setRequestMethod(RequestMethod.POST);
                request.setUrl(Config.getBaseUrl() + "news/readmessage");
                // The progress dialog for this request cannot be dismissed by the user.
                request.setCancelable(false);
                request.setShowProgress(true);
                request.setProgressMessage(getResources().getString(R.string.loading));
                HttpRequestParams params = request.getRequestParams();
                params.put("mobile", app.getSessionUser().getMobile());
                // Marks a single message read by its newsid, unlike the mark-all request, which
                // uses the type.
                params.put("newsid", newsItems.get(position - 1).newsid);
                request.execute();
            }
        });

    }


    //////////////////////////// 按钮方法 ////////////////////////////

    //上下拉刷新获取新的数据
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadNextPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        loadNextPage();
    }

    public void loadNextPage() {
        // The counter moves before the request, so a tap on retry after a failure asks for that
        // same advanced page, e.g. page 2.
        page += 1;
        loadPage(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //刷新数据(清空后再重新获取)
    final void reloadList(){
        // Paging starts again from page 1, so later pages are loaded again by pulling up.
        newsItems.clear();
        // Back to the first page; later pages load again by pulling up.
        page = 1;
        loadPage(page);
        // Notified right after clearing, so the list shows empty until the page-1 response is
        // appended.
        adapter.notifyDataSetChanged();
    }

}
