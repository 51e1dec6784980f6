/*
 * Shows one summary row per message type for the session user and opens the matching message
 * screen when a row is tapped. loadMessageStats posts the user's mobile and token to the
 * message-stat endpoint, parses the returned JSON array into pushMessages and installs a new
 * PushMsgAdapter over it. It runs on every onResume and on pull-down, so the list is rebuilt each
 * time the screen returns to the front. The click handler reads pushMessages, which stays null
 * until a load has succeeded.
 */
package com.fenvetix.side.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.fenvetix.side.activity.home.adapter.PushMsgAdapter;
import com.fenvetix.side.activity.home.bean.PushJson;
import com.fenvetix.side.activity.home.utils.JsonUtils;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class MyselfMsgActivity extends AppBaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    private ApplicationEx app;

    PullToRefreshListView listView;

    String responseJson;
    Button retryButton;
    TextView emptyText;
    LinearLayout emptyLayout;
    /**
     * Replaced, not appended to, by each successful load; a clicked row maps into it after
     * subtracting one from the position.
     */
    List<PushJson> pushMessages;

    String tag = "MyselfMsgActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myselfmsg);
        FontsManager.applyToActivity(this);
        app = ApplicationEx.getInstance();
        // No load starts here; onResume, which follows onCreate, triggers the first one.
        initViews();
    }

    private void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.emptyText);
        retryButton = (Button) findViewById(R.id.bt_retry);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(tag, "" + (position-1));
                // Only the 551 branch passes this intent to launch, so only that screen receives
                // the newstype extra; the other branches launch by key alone.
                Intent intent = new Intent();
                // Row positions sit one above the data index, hence position - 1; any type other
                // than the four listed goes to default and nothing opens.
                switch (pushMessages.get(position - 1).newstype) {
                    //交易消息
                    case 551:
                        intent.putExtra("newstype", pushMessages.get(position - 1).newstype);
                        BusinessLauncher.getInstance().launch("tradingmsg",intent);
                        break;
                    //系统通知
                    case 552:
                        intent.putExtra("newstype", pushMessages.get(position - 1).newstype);
                        BusinessLauncher.getInstance().launch("notificationmsg");
                        break;
                    //物流助手
                    case 553:
                        intent.putExtra("newstype", pushMessages.get(position - 1).newstype);
                        BusinessLauncher.getInstance().launch("logistics");
                        break;
                    //销售信息
                    case 554:
                        intent.putExtra("newstype", pushMessages.get(position - 1).newstype);
                        BusinessLauncher.getInstance().launch("saledetail");
                        break;
                    default:
                        break;
                }

            }
        });

    }

    /**
     * 加载消息一览
     */
    final void loadMessageStats() {
        BusinessRequest businessRequest = new BusinessRequest(this) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The list is shown first and hidden again below if the result is an empty array.
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                listView.onRefreshComplete();
                if (getResponse().getResult() != null) {
                    responseJson = getResponse().getResult().toString();
                    //返回“[]”时显示空页面
                    if (responseJson.length() <= 2 && listView.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                    Log.e("MyselfMsgActivity", responseJson);
                    try {
                        // Each element is turned back into a string and mapped to a PushJson
                        // through JsonUtils.fromJson2; a JSONException is only printed and leaves
                        // whatever adapter was set before.
                        JSONArray array = new JSONArray(responseJson);
                        pushMessages = new ArrayList<PushJson>();
                        for (int i = 0; i < array.length(); i++) {

                            PushJson pj = JsonUtils.fromJson2(array.get(i).toString(),
                                    PushJson.class);
                            pushMessages.add(pj);
                        }
                        // A new adapter is set on every load, so no notifyDataSetChanged is
                        // needed; the cast holds because pushMessages was just created as an
                        // ArrayList.
                        listView.setAdapter(new PushMsgAdapter(MyselfMsgActivity.this, (ArrayList<PushJson>) pushMessages));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);
                listView.onRefreshComplete();
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText("暂无消息");
                // Set again on every failure, replacing any earlier listener; a tap fetches again
                // and hides the empty layout until the callbacks decide what to show.
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMessageStats();
                        emptyLayout.setVisibility(View.GONE);
                    }
                });
            }
        };
        businessRequest.setRequestMethod(HttpRequest.RequestMethod.POST);
        businessRequest.setUrl(Config.getBaseUrl() + "news/messagestat2c");
        businessRequest.setShowProgress(true);
        businessRequest.setProgressMessage("加载中...");
        // memberName carries the session user's mobile and is paired with the access token, as in
        // the logistics list request.
        HttpRequestParams params = businessRequest.getRequestParams();
        params.put("memberName", app.getSessionUser().getMobile());
        params.put("token", app.getSessionUser().getAccessToken());
        Log.e(tag, "MOBILE" + app.getSessionUser().getMobile());
        businessRequest.execute();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        loadMessageStats();
    }

    /**
     * Left empty, so pulling up does nothing; the request sends no page, and the whole summary
     * comes back in one response.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
    }


    /**
     * Reloading here refreshes the summary after the user returns from any message screen opened
     * by a click.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadMessageStats();
    }
}
