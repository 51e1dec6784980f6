/*
 * Shows a paged list of one fixed message type for the session user and lets the user open an item
 * or mark all of them read. loadPage posts a page number and page size to the message-list
 * endpoint, and its callback appends the parsed items to details, the list the adapter draws, so
 * pages build up below each other. The page field is shared: loadNextPage raises it before each
 * pull request, and reload clears details and sets it back to 1. Tapping an item marks it read
 * locally, opens the order search screen and reports the read by newsid. The clear button reports
 * the whole type read and then reloads.
 */
package com.fenvetix.side.activity.usercenter;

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
import com.fenvetix.side.activity.home.adapter.LogisticsAssistantAdapter;
import com.fenvetix.side.activity.home.bean.SaleDetailListBean;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogClickListener;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAssistantActivity extends AppBaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    LinearLayout emptyLayout;
    ApplicationEx app;
    PullToRefreshListView listView;
    List<SaleDetailListBean> details;
    LogisticsAssistantAdapter adapter;
    Button retryButton;
    private TextView clearButton;
    private TextView titleView;
    private ImageView backButton;
    //获取分页数量
    public final int pageSize = 50;
    /**
     * Number of the most recently requested page: it starts at 1, loadNextPage raises it before
     * requesting, and reload sets it back to 1.
     */
    public int page = 1;
    private int newsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_assistant);
        app = ApplicationEx.getInstance();
        hideNavigationBar();
        // initViews must run before loadPage, because the request callbacks use listView,
        // emptyLayout and retryButton, which are looked up there.
        initViews();
        loadPage(this.page);
        // Fonts are applied only when the application-wide flag is set.
        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }
        // details is the one list that the adapter shows and that the load callback appends to; it
        // is created as an ArrayList, which the cast in the adapter constructor below relies on.
        details = new ArrayList<SaleDetailListBean>();
        adapter = new LogisticsAssistantAdapter(this, (ArrayList<SaleDetailListBean>) details);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        //跳转页面传过来的newstype
        if (getIntent() != null) {
            // Falls back to 0 when the launching intent carries no "newstype" extra.
            newsType = getIntent().getIntExtra("newstype", 0);
            Log.e("newstype", "" + newsType);
        }
    }

    private void loadPage(int page) {
        // Copied into a final local so the retry listener below can capture it; a retry reloads
        // the page that failed, not the current value of the page field.
        final int finalPage = page;

        BusinessRequest businessRequest = new BusinessRequest(this) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // Ending the refresh here and in onFailure stops the pull indicator whatever the
                // outcome.
                listView.onRefreshComplete();

                //在这里判断返回报文
                if (getResponse().getResult() != null) {
                    String orderJson = getResponse().getResult().toString();
                    Log.e("LOGJSON", orderJson);
                    // The anonymous TypeToken subclass keeps the generic element type, which
                    // erasure would otherwise lose, so Gson builds SaleDetailListBean objects
                    // rather than maps.
                    List<SaleDetailListBean> salesList = new Gson().fromJson(orderJson, new TypeToken<List<SaleDetailListBean>>() {
                    }.getType());
                    // Appends rather than replaces, so the items of page 2 land below those of
                    // page 1; reload is the only path that empties the list first.
                    details.addAll(salesList);

                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);
                Log.e("SaleDetailActivity", "onFailure");
                listView.onRefreshComplete();
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                //重新加载
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPage(finalPage);
                        emptyLayout.setVisibility(View.GONE);
                    }
                });
            }

        };

        businessRequest.setRequestMethod(HttpRequest.RequestMethod.POST);
        businessRequest.setUrl(Config.getBaseUrl() + "news/messagelist2c");
        businessRequest.setShowProgress(true);
        businessRequest.setProgressCancelable(false);
        businessRequest.setProgressMessage(this.getResources().getString(R.string.loading));
        businessRequest.setProgressMessage(this.getResources().getString(R.string.loading));
        // memberName carries the session user's mobile and token the access token; newstype is
        // fixed at 553 whatever value was read from the intent.
        HttpRequestParams params = businessRequest.getRequestParams();
        params.put("memberName", app.getSessionUser().getMobile());
        params.put("token", app.getSessionUser().getAccessToken());
        params.put("newstype", 553);
        // For example, the first pull sends page 2 with pageSize 50.
        params.put("page", page);
        params.put("pageSize", pageSize);
        businessRequest.execute();

    }

    private void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        retryButton = (Button) findViewById(R.id.bt_retry);
        clearButton = (TextView) findViewById(R.id.tv_top_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.img_cancel);
        titleView.setText("物流助手");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; onCancel does nothing, so only onConfirm sends a
                // request.
                DialogUtil.showConfirmDialog(LogisticsAssistantActivity.this, getResources().getString(R.string.clear_msg), getResources().getString(R.string.ok), getResources().getString(R.string.cancel), new DialogUtil$DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        //所有信息置为已读后刷新
                        BusinessRequest businessRequest = new BusinessRequest(LogisticsAssistantActivity.this) {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                // reload runs before the result is checked, so the list is fetched
                                // again from page 1 even when the result is null.
                                reload();
                                if (getResponse().getResult() != null) {
                                    Log.e("SaleDetailActivityJSON", getResponse().getResult().toString());
                                }
                            }

                            @Override
                            public void onFailure(BaseException exception) {
                                // On failure only a log line is written and the list stays as it
                                // was.
                                super.onFailure(exception);
                                Log.e("SaleDetailActivityJSON", "onFailure");
                            }

                        };

                        businessRequest.setRequestMethod(HttpRequest.RequestMethod.POST);
                        businessRequest.setUrl(Config.getBaseUrl() + "news/readmessage");
                        businessRequest.setShowProgress(true);
                        businessRequest.setProgressCancelable(true);
                        businessRequest.setProgressMessage(LogisticsAssistantActivity.this.getResources().getString(R.string.loading));
                        HttpRequestParams params = businessRequest.getRequestParams();
                        // Sends the mobile and the type with no newsid, whereas the item click
                        // names a single message.
                        params.put("mobile", app.getSessionUser().getMobile());
                        params.put("newstype", 553);
                        businessRequest.execute();
                    }

                    @Override
                    public void onCancel() {
                    }
                });

            }
        });
        // Only the pull-up gesture at the end of the list is enabled, so loading more goes through
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //标记为已读
                details.get(position - 1).status = 3;
                adapter.notifyDataSetChanged();
                //读取消息后跳转页面
                BusinessLauncher.getInstance().launchActivity(".activity.business.order.OrderSearch");
                BusinessRequest businessRequest = new BusinessRequest(LogisticsAssistantActivity.this) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if (getResponse().getResult() != null) {
                            Log.e("SaleDetailActivityJSON", getResponse().getResult().toString());
                        }
                    }

                };
                businessRequest.setRequestMethod(HttpRequest.RequestMethod.POST);
                businessRequest.setUrl(Config.getBaseUrl() + "news/readmessage");
                businessRequest.setShowProgress(true);
                businessRequest.setProgressCancelable(false);
                businessRequest.setProgressMessage(LogisticsAssistantActivity.this.getResources().getString(R.string.loading));
                HttpRequestParams params = businessRequest.getRequestParams();
                params.put("mobile", app.getSessionUser().getMobile());
                params.put("newsid", details.get(position - 1).newsid);
                businessRequest.execute();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Empties details and notifies the adapter at once, so the old rows disappear while page 1 is
     * fetched; the success callback then appends the fresh items.
     */
    final void reload() {
        details.clear();
        this.page = 1;
        loadPage(this.page);
        adapter.notifyDataSetChanged();
    }

    /**
     * Both pull directions advance to the next page rather than fetching the first one again.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        loadNextPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        loadNextPage();
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // The number is raised before the request, for example from 1 to 2, and stays raised if
        // that request fails; the retry button then asks for the same page again.
        page++;
        loadPage(page);
    }
}
