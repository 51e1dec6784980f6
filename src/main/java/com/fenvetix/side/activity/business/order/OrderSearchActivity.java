/*
 * Shows the member's orders under five status tabs (all, awaiting payment, awaiting shipment,
 * awaiting receipt, received) and a keyword search that goes from goods names to a matching order
 * list. A tab click records the tab, resets currentPage to 1 and calls loadOrders. loadOrders
 * fetches the per-status badge counts and then chains to loadPage for tab 1 or loadOrdersByState
 * for the other tabs. A page-1 response rebuilds the tab's list view inside contentLayout and
 * wires its pull-up and pull-down callbacks back into the load-next methods and selectTab. Later
 * pages append to the shared lists allOrders and noPayOrders and refresh the existing view.
 * pendingRefresh is a one-shot flag that is set before a load and cleared as soon as a list
 * request has been built from it.
 */
package com.fenvetix.side.activity.business.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.OrderSearchNameAdapter;
import com.fenvetix.side.activity.home.base.BasePager;
import com.fenvetix.side.activity.home.bean.OrderBean;
import com.fenvetix.side.activity.home.bean.OrderGoodsName;
import com.fenvetix.side.activity.home.bean.OrderNoPayBean;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.component.ClearEditText;
import com.fenvetix.ui.dialog.CustomDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单查询页面
 */
public class OrderSearchActivity extends AppBaseActivity implements
        OnClickListener {

    /**
     * Tab title labels as findViews binds them: allTabText is the title inside tabToBeShipped,
     * toBeShippedTabText the one inside tabToBeReceived and receivedTabText the one inside
     * tabReceived, so each click handler colours the label found in its own tab.
     */
    TextView allTabText, receivedTabText, toBeShippedTabText;

    /**
     * contentLayout holds exactly the list view of the tab last loaded at page 1, swapped by
     * removeAllViews/addView; searchResultLayout holds either the goods-name list or the search
     * order list in the same way.
     */
    FrameLayout contentLayout, searchResultLayout;

    ImageView backIcon, searchIcon;

    /**
     * defaultLayout and searchLayout are the two toolbar modes toggled by the search icon and
     * search box; emptyLayout is shown in place of contentLayout when there is no network or a
     * page-1 response has no orders.
     */
    LinearLayout defaultLayout, searchLayout, emptyLayout,
            searchHistoryLayout;

    /**
     * The five tab containers; their click listeners are the only place a tab load starts, so
     * selectTab, the refresh button and the broadcast receiver all go through performClick on one
     * of them.
     */
    RelativeLayout searchBox, tabAll, tabNoPay, tabToBeShipped,
            tabToBeReceived, tabReceived;

    /**
     * Count badges; loadOrders fills only noPayBadge, toBeShippedBadge and toBeReceivedBadge,
     * while this class only ever hides allBadge and receivedBadge.
     */
    TextView allBadge, noPayBadge, toBeShippedBadge, toBeReceivedBadge,
            receivedBadge;

    /**
     * emptyHintText switches between the no_order_show and refreshed strings depending on whether
     * a load found orders or was skipped offline.
     */
    TextView emptyHintText, allTabLabel, noPayTabLabel;

    /**
     * One underline per tab; resetTabStyles hides all of them before a click handler shows the
     * clicked tab's own.
     */
    View allIndicator, noPayIndicator, toBeShippedIndicator,
            toBeReceivedIndicator, receivedIndicator;

    View searchDivider;

    ClearEditText searchEditText;

    Button refreshButton;

    /**
     * pageSize is sent with every tab list request. currentPage is reset to 1 by each tab click
     * and pre-incremented by the load-next methods, so the first pull-up after a click requests
     * page 2.
     */
    public int pageSize = 10, currentPage = 1;

    // 全部， 待付款，待发货，待收货，已收货
    public int currentTab = 0, selectedTab = 0;

    /**
     * Indexed like the tabs, 0 all through 4 received; findViews writes entry i into the title
     * label of tab i.
     */
    String[] tabTitles = new String[]{"全部", "待付款", "待发货", "待收货", "已收货"};

    private List<BasePager> pagers = new ArrayList<BasePager>();

    public ArrayList<String> pageNames = new ArrayList<String>();

    /**
     * Shared by every state tab, not just tab 0: whichever of states 0, 2, 3 or 4 loads page 1
     * clears it and refills it from orderlist, and later pages of that state append to it.
     */
    public ArrayList<OrderBean> allOrders = new ArrayList<OrderBean>();

    /**
     * Filled from the top-level array by loadPage for tab 1, and from nopayorderilist by
     * loadOrdersByState for state 0; both clear it on page 1.
     */
    public ArrayList<OrderNoPayBean> noPayOrders = new ArrayList<OrderNoPayBean>();

    /**
     * Each tab view is created only by a page-1 response for its tab and stays null before that,
     * which is why the failure paths check for null before calling completeRefresh.
     */
    OrderAll allOrdersView;

    OrderNeedPay noPayOrdersView;

    OrderHaveBeenReceived receivedOrdersView;

    OrderIsShipped toBeReceivedOrdersView;

    OrderToBeShipped toBeShippedOrdersView;

    /**
     * One-shot flag handed to the next request builder; selectTab and the load-next methods set
     * it, and loadPage and loadOrdersByState reset it to false right after building their request.
     */
    boolean pendingRefresh = false;

    /**
     * Built from goodsNames each time a first page of goods names arrives; its adapter forwards a
     * tapped name to searchOrders.
     */
    OrderSearchName searchNameView;

    /**
     * Created by the first page of searchOrders; later pages, parse errors and failures call
     * finishRefresh on it.
     */
    public OrderSearchList orderSearchView;

    /**
     * Obtained in bindSearchListeners and used by the focus listener to show and hide the
     * keyboard.
     */
    InputMethodManager inputMethodManager;

    // 刷新订单页签列表
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("", "");
            // Any broadcast with the refereshUI action replays the all-tab click, so the screen
            // jumps to tab 0, resets to page 1 and reloads counts and list regardless of the tab
            // that was showing.
            tabAll.performClick();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so the focused search field stays visible instead of resizing
        // the layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_main);
        hideNavigationBar();
        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }
        // findViews must run first because every bind method reads its fields; bindTabClicks ends
        // by clicking tabAll, so the first counts and list load already starts inside onCreate.
        findViews();
        bindSearchListeners();
        bindTabClicks();
        bindToolbarListeners();

        // Registered here and unregistered in onDestroy; the two calls must stay paired because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(refreshReceiver, new IntentFilter("refereshUI"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Wires the search field: a tap gives it focus, focus changes toggle hint and keyboard, and
     * the search key on the keyboard starts a goods-name search.
     */
    public void bindSearchListeners() {
        inputMethodManager = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Re-enables focus and requests it so the focus listener below clears the hint and
                // opens the keyboard.
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                Log.e("8888", "888");

            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; any other action returns false so the
                // field's default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword = searchEditText.getText().toString().trim();
                    // A blank or whitespace-only keyword is consumed without sending a request,
                    // leaving the current results in place.
                    if (TextUtils.isEmpty(keyword)) {
                        handled = true;
                        return handled;
                    }

                    // Both counters go back to 1 so a new keyword starts its name list and any
                    // order list picked from it at the first page.
                    orderSearchPage = 1;
                    goodsNameSearchPage = 1;
                    searchGoodsNames(keyword);
                    handled = true;
                }
                return handled;
            }
        });

        searchEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus clears the hint and shows the keyboard; losing it restores the
                // hint and hides the keyboard using the decor view's window token.
                if (hasFocus) {
                    searchEditText.setHint("");
                    inputMethodManager.showSoftInput(searchEditText, 0);
                }else {
                    searchEditText.setHint(R.string.order_search_hint);
                    // 隐藏软键盘
                    inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(),
                            0);
                }
            }
        });

    }

    public void bindToolbarListeners() {
        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the toolbar to search mode and hides any previous result so only the
                // input row is visible.
                searchResultLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchDivider.setVisibility(View.VISIBLE);
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
            }
        });

        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        searchBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Returns the toolbar to its default mode and hides search results, showing the
                // history layout instead.
                defaultLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                searchDivider.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                searchHistoryLayout.setVisibility(View.VISIBLE);
            }
        });

        refreshButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                 Log.e("indexindex", "" + selectedTab);
                // Replays the click of the tab last chosen, which reloads it from page 1; a
                // selectedTab outside 0 to 4 does nothing.
                if (selectedTab == 0) {
                    tabAll.performClick();
                } else if (selectedTab == 1) {
                    tabNoPay.performClick();
                } else if (selectedTab == 2) {
                    tabToBeShipped.performClick();
                } else if (selectedTab == 3) {
                    tabToBeReceived.performClick();
                } else if (selectedTab == 4) {
                    tabReceived.performClick();
                }
            }
        });
    }

    /**
     * Loads one page of the awaiting-payment tab (tab 1). The response body is a JSON array of
     * OrderNoPayBean entries, unlike the object returned for the other tabs.
     */
    public void loadPage(final int page) {

        BusinessRequest memberOrderCounts = LKLHomeMenuRequest.requestUnpaidOrderList(OrderSearchActivity.this, page, pageSize, pendingRefresh);
        // Cleared right after the request is built so only this request carries the refresh flag.
        pendingRefresh = false;
        memberOrderCounts.setRequestEvents(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest httpRequest) {
                super.onSuccess(httpRequest);
                String returnMessageBody = httpRequest.getResponse().getResultData().toString();
                Log.e("----onSuccessss---", returnMessageBody);
                try {
                    JSONArray jsonArray = new JSONArray(returnMessageBody);

                    // 后续页没有数据时结束刷新
                    if (page > 1 && (jsonArray == null || jsonArray.length() == 0)) {
                        noPayOrdersView.completeRefresh();
                    } else if (page == 1) {
                        // First page: the list is rebuilt from scratch and a new OrderNeedPay view
                        // replaces whatever contentLayout held.
                        noPayOrders.clear();
                        // 待付款订单
                        for (int i = 0; i < jsonArray.length(); i++) {

                            OrderNoPayBean orderBean = new Gson().fromJson(
                                    jsonArray.get(i).toString(), OrderNoPayBean.class);
                            noPayOrders.add(orderBean);
                        }

                        // With zero orders the empty layout replaces the content area; otherwise
                        // the content area is shown.
                        if (noPayOrders.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                            emptyHintText.setText(getResources().getString(R.string.no_order_show));
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            emptyHintText.setText(getResources().getString(R.string.refreshed));
                        }

                        // A new view is built on every first page, so the previous view and its
                        // listeners are dropped with removeAllViews below.
                        noPayOrdersView = new OrderNeedPay(OrderSearchActivity.this,
                                noPayOrders);
                        noPayOrdersView.completeRefresh();

                        contentLayout.removeAllViews();
                        contentLayout.addView(noPayOrdersView.getRootView());

                        // Pull-up goes through loadNextPage, which pre-increments currentPage; for
                        // example after page 1 it requests page 2.
                        noPayOrdersView.setRefreshListener(new OrderNeedPay.MyOnRefreshListener() {
                            @Override
                            public void onRefresh(boolean pendingRefresh) {
                                loadNextPage(pendingRefresh);
                            }

                        });

                        // Pull-down passes the tab index chosen by the view to selectTab, which
                        // restarts that tab at page 1.
                        noPayOrdersView
                                .setDownRefreshListener(new OrderNeedPay.MyDownOnRefreshListener() {
                                    @Override
                                    public void onRefresh(int tabIndex,
                                                              boolean pendingRefresh) {
                                        selectTab(tabIndex, pendingRefresh);
                                    }
                                });

                    } else {
                        // Later page with data: entries are appended to noPayOrders and the view
                        // gets the whole accumulated list, so page 1 with 10 and page 2 with 4
                        // leave 14 entries.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                OrderNoPayBean orderBean = new Gson().fromJson(
                                        jsonArray.get(i).toString(), OrderNoPayBean.class);
                                noPayOrders.add(orderBean);
                            }
                        }
                        // 下一页请求成功
                        noPayOrdersView.completeRefresh();
                        noPayOrdersView.refreshData(noPayOrders);
                    }


                } catch (JSONException e) {
                    // A body that does not parse as an array still ends the loading indicator when
                    // a view exists; the list is left untouched.
                    e.printStackTrace();
                    // 刷新失败，也重绘
                    if (noPayOrdersView != null)
                        noPayOrdersView.completeRefresh();
                }

            }

            @Override
            public void onFailure(HttpRequest httpRequest, BaseException bE) {
                // A failed request leaves the list unchanged and only stops the indicator of an
                // existing view.
                super.onFailure(httpRequest, bE);

                // 刷新失败，也要重绘
                if (noPayOrdersView != null)
                    noPayOrdersView.completeRefresh();
            }
        });
        // Runs after the event handlers are attached so the response is routed through them.
        memberOrderCounts.execute();
    }

    /**
     * Loads one page for tab 0, 2, 3 or 4, sending the tab index as the state. The response is a
     * JSON object whose orderlist array feeds allOrders; for state 0 its nopayorderilist array
     * also feeds noPayOrders.
     */
    public void loadOrdersByState(final int page, final int state) {
        BusinessRequest requestOrderList = LKLHomeMenuRequest.requestOrderList(OrderSearchActivity.this, page,
                pageSize, state, pendingRefresh);

        pendingRefresh = false;
        requestOrderList.setRequestEvents(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest httpRequest) {
                super.onSuccess(httpRequest);
                String returnMessageBody = httpRequest.getResponse().getResultData().toString();
                Log.e("----onSuccessss---", returnMessageBody);
                try {
                    JSONObject jsonObject = new JSONObject(returnMessageBody);


                    // 页面不是第一页
                    if (page > 1) {
                        // 判断数组有没有
                        if (state == 0) { // 全部

                            // On a later page with none of the expected arrays the indicator is
                            // stopped here; processing continues below, where the later-page
                            // branch appends nothing.
                            if ((jsonObject.optJSONArray("orderlist") == null)
                                    && (jsonObject.optJSONArray("nopayorderilist") == null)) {

                                allOrdersView.onRefreshComplete();
                            }

                        } else {
                            if (jsonObject.optJSONArray("orderlist") == null) {
                                if (state == 2) {
                                    toBeShippedOrdersView.finishRefresh();
                                } else if (state == 3) {
                                    toBeReceivedOrdersView.completeRefresh();
                                } else if (state == 4) {
                                    receivedOrdersView.completeRefresh();
                                }
                            }
                        }

                    }


                    // optJSONArray returns null when a key is missing or not an array, so every
                    // loop below checks for null first.
                    JSONArray jsonArray = jsonObject.optJSONArray("orderlist");
                    JSONArray noPayOrderArray = jsonObject
                            .optJSONArray("nopayorderilist");

                    if (page == 1) {
                        // Cleared for every state, since allOrders is the one list behind the all,
                        // shipped, to-receive and received views.
                        allOrders.clear();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderBean orderBean = new Gson().fromJson(
                                        jsonArray.get(i).toString(), OrderBean.class);
                                allOrders.add(orderBean);
                            }
                        }


                        // For states other than 0 the empty check uses orderlist alone; state 0
                        // always takes the else branch here and decides again below once the
                        // unpaid list is known.
                        if (allOrders.size() == 0 && state != 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                            emptyHintText.setText(getResources().getString(R.string.no_order_show));
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            emptyHintText.setText(getResources().getString(R.string.refreshed));
                        }

                        if (state == 0) {
                            // State 0 combines both arrays: with 0 orders and 3 unpaid entries the
                            // content area stays visible, and only when both lists are empty does
                            // the empty layout appear.
                            noPayOrders.clear();
                            // 待付款
                            if (noPayOrderArray != null) {
                                for (int i = 0; i < noPayOrderArray.length(); i++) {

                                    OrderNoPayBean orderBean = new Gson().fromJson(
                                            noPayOrderArray.get(i).toString(),
                                            OrderNoPayBean.class);
                                    noPayOrders.add(orderBean);
                                }
                            }

                            if (allOrders.size() == 0 && noPayOrders.size() == 0) {

                                emptyLayout.setVisibility(View.VISIBLE);
                                contentLayout.setVisibility(View.GONE);
                                emptyHintText.setText(getResources().getString(R.string.no_order_show));
                            } else {

                                emptyLayout.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                                emptyHintText.setText(getResources().getString(R.string.refreshed));
                            }

                            contentLayout.removeAllViews();

                            // The all-tab view is rebuilt with both lists and put into the cleared
                            // contentLayout.
                            allOrdersView = new OrderAll(
                                    OrderSearchActivity.this, allOrders, noPayOrders);
                            allOrdersView.onRefreshComplete();
                            contentLayout.addView(allOrdersView.getRootView());

                            // Pull-up asks for the next page of the state reported by the view,
                            // through loadNextOrdersByState, which pre-increments currentPage.
                            allOrdersView.setOnPullUpListener(new OrderAll.MyOnRefreshListener() {

                                @Override
                                public void onRefresh(int state, boolean pendingRefresh) {
                                    loadNextOrdersByState(state,
                                            pendingRefresh);
                                }
                            });

                            allOrdersView
                                    .setOnPullDownListener(new OrderAll.MyDownOnRefreshListener() {
                                        @Override
                                        public void onRefresh(int tabIndex,
                                                                  boolean pendingRefresh) {
                                            selectTab(tabIndex, pendingRefresh);
                                        }
                                    });
                        } else if (state == 2) {
                            // The awaiting-shipment tab gets a fresh OrderToBeShipped over
                            // allOrders, replacing the previous content view.
                            contentLayout.removeAllViews();

                            toBeShippedOrdersView = new OrderToBeShipped(
                                    OrderSearchActivity.this, allOrders);
                            contentLayout
                                    .addView(toBeShippedOrdersView.getRootView());// 加载待发货订单的View

                            // Pull-up loads the next page of the reported state; pull-down below
                            // restarts the reported tab through selectTab.
                            toBeShippedOrdersView
                                    .setRefreshListener(new OrderToBeShipped$MyOnRefreshListener() {
                                        @Override
                                        public void onRefresh(int state,
                                                              boolean pendingRefresh) {
                                            loadNextOrdersByState(state,
                                                    pendingRefresh);
                                        }

                                    });

                            toBeShippedOrdersView
                                    .setDownRefreshListener(new OrderToBeShipped$MyDownOnRefreshListener() {

                                        @Override
                                        public void onDownRefresh(
                                                int tabIndex,
                                                boolean pendingRefresh) {
                                            selectTab(tabIndex, pendingRefresh);
                                        }
                                    });

                        } else if (state == 3) {
                            contentLayout.removeAllViews();
                            // The awaiting-receipt tab gets a fresh OrderIsShipped view over
                            // allOrders.
                            toBeReceivedOrdersView = new OrderIsShipped(
                                    OrderSearchActivity.this, allOrders);
                            contentLayout
                                    .addView(toBeReceivedOrdersView.getRootView());

                            // The view calls back after a receipt is confirmed; a success dialog
                            // is shown and tab 3 is reloaded from page 1 without the refresh flag.
                            toBeReceivedOrdersView.setDataUi(new OrderIsShipped.OnRefreshDataUI() {
                                @Override
                                public void onRefreshData() {

                                    Log.e("8888", "刷新   待收货  ui");

                                    CustomDialog.create(OrderSearchActivity.this,"提示","订单确认收货成功","知道了",null,null,true,null).show();
                                    selectTab(3, false);
                                }
                            });

                            toBeReceivedOrdersView
                                    .setRefreshListener(new OrderIsShipped.MyOnRefreshListener() {
                                        @Override
                                        public void onRefresh(int state, boolean pendingRefresh) {
                                            loadNextOrdersByState(state,
                                                    pendingRefresh);
                                        }

                                    });

                            toBeReceivedOrdersView.setDownRefreshListener(new OrderIsShipped.MyDownOnRefreshListener() {
                                @Override
                                public void onRefresh(int tabIndex, boolean pendingRefresh) {
                                    selectTab(tabIndex, pendingRefresh);
                                }
                            });
                        } else if (state == 4) {
                            // The received tab's view is built first and attached after the
                            // container is cleared; it is not attached until addView, so the order
                            // of these two steps does not matter.
                            receivedOrdersView = new OrderHaveBeenReceived(
                                    OrderSearchActivity.this, allOrders);
                            contentLayout.removeAllViews();
                            contentLayout.addView(receivedOrdersView.getRootView());

                            receivedOrdersView
                                    .setRefreshListener(new OrderHaveBeenReceived.MyOnRefreshListener() {
                                        @Override
                                        public void onRefresh(int state,
                                                              boolean pendingRefresh) {
                                            loadNextOrdersByState(state,
                                                    pendingRefresh);
                                        }
                                    });

                            receivedOrdersView.setDownRefreshListener(new OrderHaveBeenReceived.MyDownOnRefreshListener() {
                                @Override
                                public void onRefresh(int tabIndex, boolean pendingRefresh) {
                                    selectTab(tabIndex, pendingRefresh);
                                }
                            });
                        }

                        // Stops the pull indicator on the view that belongs to this state, if one
                        // exists.
                        if (state == 0 && allOrdersView != null) {
                            allOrdersView.onRefreshComplete();
                        } else if (state == 2 && toBeShippedOrdersView != null) {
                            toBeShippedOrdersView.finishRefresh();
                        } else if (state == 3 && toBeReceivedOrdersView != null) {
                            toBeReceivedOrdersView.completeRefresh();
                        } else if (state == 4 && receivedOrdersView != null) {
                            receivedOrdersView.completeRefresh();
                        }
                    } else {
                        // Later pages append to the lists filled by page 1 and hand the whole
                        // accumulated list to the existing view, e.g. 10 then 10 then 3 gives 23
                        // entries.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderBean orderBean = new Gson().fromJson(
                                        jsonArray.get(i).toString(), OrderBean.class);
                                allOrders.add(orderBean);
                            }
                        }
                        if (state == 0) {
                            if (noPayOrderArray != null
                                    && noPayOrderArray.length() > 0) {
                                for (int i = 0; i < noPayOrderArray.length(); i++) {

                                    OrderNoPayBean orderBean = new Gson().fromJson(
                                            noPayOrderArray.get(i).toString(),
                                            OrderNoPayBean.class);
                                    noPayOrders.add(orderBean);
                                }
                            }

                            // 下一页面
                            allOrdersView.onRefreshComplete();
                            // The all-tab view is refreshed with both accumulated lists.
                            allOrdersView.setData(allOrders, noPayOrders);
                        } else if (state == 2) {

                            // 下一页面
                            toBeShippedOrdersView.finishRefresh();
                            toBeShippedOrdersView.refreshData(allOrders);
                        } else if (state == 3) {
                            // 下一页面
                            toBeReceivedOrdersView.completeRefresh();
                            toBeReceivedOrdersView.refreshData(allOrders);
                        } else if (state == 4) {
                            // 下一页面
                            receivedOrdersView.completeRefresh();
                            receivedOrdersView.refreshData(allOrders);
                        }
                    }

                } catch (JSONException e) {
                    // If the body does not parse, only the view that matches the state stops its
                    // indicator, provided it has been created; lists and layout stay as they were.
                    e.printStackTrace();

                    Log.e("--onSuccessss--bb-", "999");
                    if (state == 0) {
                        if (allOrdersView != null) {
                            allOrdersView.onRefreshComplete();
                        }
                    } else if (state == 2) {
                        if (toBeShippedOrdersView != null) {
                            toBeShippedOrdersView.finishRefresh();
                        }
                    } else if (state == 3) {
                        if (toBeReceivedOrdersView != null) {
                            toBeReceivedOrdersView.completeRefresh();
                        }
                    } else if (state == 4) {
                        if (receivedOrdersView != null) {
                            receivedOrdersView.completeRefresh();
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpRequest httpRequest, BaseException bE) {
                super.onFailure(httpRequest, bE);

                // On request failure the same per-state indicator stop is done as for a parse
                // error, with no change to lists or layout.
                if (state == 0) {
                    if (allOrdersView != null) {
                        allOrdersView.onRefreshComplete();
                    }
                } else if (state == 2) {
                    if (toBeShippedOrdersView != null) {
                        toBeShippedOrdersView.finishRefresh();
                    }
                } else if (state == 3) {
                    if (toBeReceivedOrdersView != null) {
                        toBeReceivedOrdersView.completeRefresh();
                    }
                } else if (state == 4) {

                    if (receivedOrdersView != null) {
                        receivedOrdersView.completeRefresh();
                    }
                }
            }
        });
        // Sends the request once its callbacks are set.
        requestOrderList.execute();
    }

    /**
     * A started order screen reports back through oder_state (the tab to reload) and oder_cancel
     * (which action happened: 0 cancelled, 1 receipt confirmed, 2 deleted, going by the dialog
     * texts). Each action shows its dialog and reloads that tab from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no result intent nothing happens; missing extras default to -1, which matches no
        // action, and an oder_state of -1 would select no tab.
        if (data != null) {

            int orderState = data.getIntExtra("oder_state", -1);
            int orderCancel = data.getIntExtra("oder_cancel", -1);

            Log.e("44444", "111==" + orderState + "==" + orderCancel);

            if (orderCancel == 0) {

                CustomDialog.create(OrderSearchActivity.this,"提示","订单取消成功","知道了",null,null,true,null).show();
                selectTab(orderState, false);

            } else if (orderCancel == 1) {
                CustomDialog.create(OrderSearchActivity.this,"提示","订单确认收货成功","知道了",null,null,true,null).show();
                selectTab(orderState, false);

            } else if (orderCancel == 2) {
                CustomDialog.create(OrderSearchActivity.this,"提示","订单删除成功","知道了",null,null,true,null).show();
                selectTab(orderState, false);
            }
        }
    }

    /**
     * Stores the refresh flag and then replays the tab's click, whose handler resets currentPage
     * and starts loadOrders; an index outside 0 to 4 only stores the flag.
     */
    public void selectTab(int tabIndex, boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
        // 0全部，1待支付 2待发货 3待收货 4已收货
        if (tabIndex == 3) { // 跳到待收货页签
            tabToBeReceived.performClick();

        } else if (tabIndex == 1) {// 跳到待支付页签
            tabNoPay.performClick();
        } else if (tabIndex == 2)// 跳到待发货页签
        {
            tabToBeShipped.performClick();
        } else if (tabIndex == 0) // 跳到全部页签
        {
            tabAll.performClick();
        } else if (tabIndex == 4) // 跳到已收货页签
        {
            tabReceived.performClick();
        }

    }

    /**
     * Hides every underline and greys every title so that, once a click handler highlights its own
     * tab, exactly one tab looks selected.
     */
    public void resetTabStyles() {
        allIndicator.setVisibility(View.INVISIBLE);
        noPayIndicator.setVisibility(View.INVISIBLE);
        toBeShippedIndicator.setVisibility(View.INVISIBLE);
        toBeReceivedIndicator.setVisibility(View.INVISIBLE);
        receivedIndicator.setVisibility(View.INVISIBLE);

        allTabLabel.setTextColor(getResources().getColor((R.color.color_666666)));
        noPayTabLabel.setTextColor(getResources().getColor(
                (R.color.color_666666)));

        allTabText.setTextColor(getResources().getColor(
                (R.color.color_666666)));
        toBeShippedTabText.setTextColor(getResources().getColor(
                (R.color.color_666666)));
        receivedTabText.setTextColor(getResources().getColor(
                (R.color.color_666666)));
    }

    /**
     * Installs one click handler per tab, each following the same steps with its own index and
     * highlight fields, then clicks tabAll to load the initial list.
     */
    public void bindTabClicks() {
        tabAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 0;
                resetTabStyles();
                allIndicator.setVisibility(View.VISIBLE);
                allTabLabel.setTextColor(getResources().getColor(
                        (R.color.color_17b48f)));

                // Offline: the empty layout is shown with the refreshed hint, no request is made
                // and currentTab and currentPage keep their old values.
                if (!hasNetwork()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    emptyHintText.setText(getString(R.string.refreshed));
                } else {
                    // Online: the content area is shown before the request, the page restarts at 1
                    // and loadOrders fetches counts and then this tab's list.
                    showContent();
                    currentPage = 1;

                    currentTab = 0;
                    loadOrders();
                }
            }
        });

        tabNoPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 1;
                resetTabStyles();
                noPayIndicator.setVisibility(View.VISIBLE);
                noPayTabLabel.setTextColor(getResources().getColor(
                        (R.color.color_17b48f)));
                if (!hasNetwork()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    emptyHintText.setText(getString(R.string.refreshed));
                } else {
                    showContent();
                    currentPage = 1;
                    currentTab = 1;
                    loadOrders();
                }
            }
        });
        tabToBeShipped.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 2;
                resetTabStyles();
                toBeShippedIndicator.setVisibility(View.VISIBLE);
                allTabText.setTextColor(getResources().getColor(
                        (R.color.color_17b48f)));
                if (!hasNetwork()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    emptyHintText.setText(getString(R.string.refreshed));
                } else {
                    showContent();
                    currentPage = 1;
                    currentTab = 2;
                    loadOrders();
                }
            }
        });
        tabToBeReceived.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab = 3;
                resetTabStyles();
                toBeReceivedIndicator.setVisibility(View.VISIBLE);
                toBeShippedTabText.setTextColor(getResources().getColor(
                        (R.color.color_17b48f)));
                if (!hasNetwork()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    emptyHintText.setText(getString(R.string.refreshed));
                } else {
                    showContent();
                    currentPage = 1;
                    currentTab = 3;
                    loadOrders();
                }
            }
        });
        tabReceived.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 4;

                resetTabStyles();
                receivedIndicator.setVisibility(View.VISIBLE);
                receivedTabText.setTextColor(getResources().getColor(
                        (R.color.color_17b48f)));

                if (!hasNetwork()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    emptyHintText.setText(getString(R.string.refreshed));
                } else {
                    showContent();
                    currentPage = 1;
                    currentTab = 4;
                    loadOrders();
                }
            }
        });

        // Synchronous click that selects the all tab and starts its first load during onCreate.
        tabAll.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("8888", "11111");
    }

    /**
     * Shows the content area ahead of a load; the response may switch back to the empty layout.
     */
    public void showContent() {
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        emptyHintText.setText(getString(R.string.no_order_show));
    }

    /**
     * Checked by every tab click before any request is sent.
     */
    public boolean hasNetwork() {

        return DeviceInfoUtil.isNetworkAvailable(OrderSearchActivity.this);
    }

    /**
     * Pre-increments the page shared by all tabs, so currentPage 1 becomes a request for page 2; a
     * tab click resets it to 1.
     */
    public void loadNextOrdersByState(int state, boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
        loadOrdersByState(++currentPage, state);
    }

    /**
     * Same as loadNextOrdersByState but for the awaiting-payment tab, which uses loadPage.
     */
    public void loadNextPage(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
        loadPage(++currentPage);
    }

    /**
     * Binds every view field; must run before any listener is set.
     */
    public void findViews() {
        emptyHintText = (TextView) findViewById(R.id.emptyHintText);
        refreshButton = (Button) findViewById(R.id.refreshButton);

        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        searchHistoryLayout = (LinearLayout) findViewById(R.id.searchHistoryLayout);
        searchResultLayout = (FrameLayout) findViewById(R.id.searchResultLayout);
        searchDivider = findViewById(R.id.searchDivider);
        // toolbar
        defaultLayout = (LinearLayout) findViewById(R.id.defaultLayout);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        searchBox = (RelativeLayout) findViewById(R.id.searchBox);
        searchEditText = (ClearEditText) findViewById(R.id.searchEditText);
        backIcon = (ImageView) findViewById(R.id.backIcon);
        searchIcon = (ImageView) findViewById(R.id.searchIcon);

        // tabs
        tabAll = (RelativeLayout) findViewById(R.id.tabAll);
        tabNoPay = (RelativeLayout) findViewById(R.id.tabNoPay);
        tabToBeShipped = (RelativeLayout) findViewById(R.id.tabToBeShipped);
        tabToBeReceived = (RelativeLayout) findViewById(R.id.tabToBeReceived);
        tabReceived = (RelativeLayout) findViewById(R.id.tabReceived);

        contentLayout = (FrameLayout) findViewById(R.id.contentLayout);

        // Every tab container has the same child ids, so badge, underline and title are looked up
        // inside each tab rather than on the whole layout.
        allBadge = (TextView) tabAll.findViewById(R.id.tv_cart_tips);
        allIndicator = tabAll.findViewById(R.id.tabIndicator);
        allTabLabel = (TextView) tabAll.findViewById(R.id.tabTitle);

        noPayBadge = (TextView) tabNoPay.findViewById(R.id.tv_cart_tips);
        noPayIndicator = tabNoPay.findViewById(R.id.tabIndicator);
        noPayTabLabel = (TextView) tabNoPay.findViewById(R.id.tabTitle);

        toBeShippedBadge = (TextView) tabToBeShipped.findViewById(R.id.tv_cart_tips);
        toBeShippedIndicator = tabToBeShipped.findViewById(R.id.tabIndicator);
        allTabText = (TextView) tabToBeShipped.findViewById(R.id.tabTitle);

        toBeReceivedBadge = (TextView) tabToBeReceived.findViewById(R.id.tv_cart_tips);
        toBeReceivedIndicator = tabToBeReceived.findViewById(R.id.tabIndicator);
        toBeShippedTabText = (TextView) tabToBeReceived.findViewById(R.id.tabTitle);

        receivedBadge = (TextView) tabReceived.findViewById(R.id.tv_cart_tips);
        receivedIndicator = tabReceived.findViewById(R.id.tabIndicator);
        receivedTabText = (TextView) tabReceived.findViewById(R.id.tabTitle);

        // Only these two badges are hidden up front; the other three are shown or hidden by
        // loadOrders from the counts.
        allBadge.setVisibility(View.INVISIBLE);
        receivedBadge.setVisibility(View.INVISIBLE);

        // Titles are written by tab index, so tabTitles[2] lands in the label inside
        // tabToBeShipped.
        allTabLabel.setText(tabTitles[0]);
        noPayTabLabel.setText(tabTitles[1]);
        allTabText.setText(tabTitles[2]);
        toBeShippedTabText.setText(tabTitles[3]);
        receivedTabText.setText(tabTitles[4]);
    }

    /**
     * Fetches the per-state counts first and chains the list request to their answer. The list for
     * currentTab and currentPage is requested once the counts parse as a JSON object, or once the
     * count request fails.
     */
    public void loadOrders() {

        // 请求各状态订单条数
        BusinessRequest memberCount = LKLHomeMenuRequest.requestMemberOrderCounts(OrderSearchActivity.this, pendingRefresh);

        memberCount.setRequestEvents(new IHttpRequestEvents() {

            @Override
            public void onSuccess(HttpRequest httpRequest) {
                super.onSuccess(httpRequest);
                //服务器返回的实体
                String returnMessageBody = httpRequest.getResponse().getResultData().toString();
                try {
                    JSONObject jsonObject = new JSONObject(returnMessageBody);
                    // optInt returns 0 for a missing or non-numeric key, so a missing count hides
                    // its badge.
                    int nopaynums = jsonObject.optInt("nopaynums");
                    int nondeliverynums = jsonObject.optInt("nondeliverynums");
                    int deliverynums = jsonObject.optInt("deliverynums");
                    if (nopaynums > 0) {
                        noPayBadge.setVisibility(View.VISIBLE);
                        // The badge text is the raw value as the server sent it, while visibility
                        // depends on its integer reading being above 0.
                        noPayBadge.setText(jsonObject.get("nopaynums")
                                .toString());
                    } else {
                        noPayBadge.setVisibility(View.INVISIBLE);
                    }

                    if (nondeliverynums > 0) {
                        toBeShippedBadge.setVisibility(View.VISIBLE);
                        toBeShippedBadge.setText(jsonObject.get(
                                "nondeliverynums").toString());
                    } else {
                        toBeShippedBadge.setVisibility(View.INVISIBLE);
                    }

                    if (deliverynums > 0) {
                        toBeReceivedBadge.setVisibility(View.VISIBLE);
                        toBeReceivedBadge.setText(jsonObject
                                .get("deliverynums").toString());
                    } else {
                        toBeReceivedBadge.setVisibility(View.INVISIBLE);
                    }

                    // Tab 1 uses loadPage because its endpoint returns a plain array; other tabs
                    // pass currentTab as the state, e.g. tab 3 at page 1 runs loadOrdersByState(1,
                    // 3).
                    if (currentTab != 1) {
                        loadOrdersByState(currentPage, currentTab);
                    } else {
                        loadPage(currentPage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, BaseException bE) {
                super.onFailure(httpRequest, bE);
                // 条数请求失败时仍加载当前页签列表
                if (currentTab != 1) {
                    loadOrdersByState(currentPage, currentTab);
                } else {
                    loadPage(currentPage);
                }
            }

        });
        // Starts the counts request; the list request follows only from its callbacks.
        memberCount.execute();
    }

    // 查询物品名，如：裤子
    public ArrayList<OrderGoodsName> goodsNames = new ArrayList<OrderGoodsName>();
    /**
     * Decides both whether the loading indicator shows and whether a name response is used:
     * searchGoodsNames handles a response only while this is 1, and in this class it is only ever
     * set to 1.
     */
    int goodsNameSearchPage = 1;

    /**
     * Sends the keyword to the goods-name search and, on the first page, shows the matching names
     * in searchResultLayout.
     */
    public void searchGoodsNames(String keyword) {
        BusinessRequest goodsNameRequest = LKLHomeMenuRequest.requestGoodsNameSearch(OrderSearchActivity.this, keyword);

        // Later pages suppress the loading indicator.
        if (goodsNameSearchPage > 1) {
            goodsNameRequest.setShowLoading(false);
        }

        goodsNameRequest.setRequestEvents(new IHttpRequestEvents() {

            @Override
            public void onSuccess(HttpRequest httpRequest) {
                super.onSuccess(httpRequest);
                // Any successful response switches the screen to the result area before parsing,
                // even if the body then fails to parse.
                searchHistoryLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
                searchDivider.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);

                String returnMessageBody = httpRequest.getResponse().getResultData().toString();

                try {
                    JSONArray jsonArray = new JSONArray(returnMessageBody);
                    if (goodsNameSearchPage == 1) {
                        // Names from an earlier keyword are cleared before the new ones are added.
                        goodsNames.clear();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderGoodsName orderBean = new Gson().fromJson(
                                        jsonArray.get(i).toString(),
                                        OrderGoodsName.class);
                                goodsNames.add(orderBean);
                            }
                        }

                        // 展现物品名界面
                        searchNameView = new OrderSearchName(
                                OrderSearchActivity.this, goodsNames);
                        searchResultLayout.removeAllViews();
                        searchResultLayout.addView(searchNameView.getRootView());

                        // Tapping a name runs searchOrders with that name as the keyword, using
                        // the current orderSearchPage, which the search action resets to 1.
                        searchNameView.adapter.setDateListener(new OrderSearchNameAdapter.OnGetDate() {
                            @Override
                            public void onNameSelected(final String name) {
                                Log.e("8888", "查询订单" + name);
                                searchOrders(name);

                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpRequest httpRequest, BaseException bE) {
                // A failed name search changes no layout, so the previous search state stays on
                // screen.
                super.onFailure(httpRequest, bE);
            }

        });
        goodsNameRequest.execute();

    }

    // 查询物品名顺带出来的订单列表
    public int orderSearchPage = 1, orderSearchPageSize = pageSize;
    /**
     * Accumulated orderlist entries of the current keyword search; cleared on its first page and
     * appended to on later ones.
     */
    public ArrayList<OrderBean> searchOrders = new ArrayList<OrderBean>();

    /**
     * Accumulated nopayorderilist entries of the current keyword search, kept alongside
     * searchOrders.
     */
    public ArrayList<OrderNoPayBean> searchNoPayOrders = new ArrayList<OrderNoPayBean>();

    /**
     * Loads one page of orders matching keyword with the same object shape as the all tab, but
     * into its own lists and page counter. orderSearchPageSize was copied from pageSize when the
     * fields were initialised, so it is 10.
     */
    public void searchOrders(final String keyword) {
        BusinessRequest orderSearchRequest = LKLHomeMenuRequest.requestSearchOrderList(OrderSearchActivity.this, keyword, orderSearchPage, orderSearchPageSize);

        // Later pages suppress the loading indicator.
        if (orderSearchPage > 1) {
            orderSearchRequest.setShowLoading(false);
        }

        orderSearchRequest.setRequestEvents(new IHttpRequestEvents() {

            @Override
            public void onSuccess(HttpRequest httpRequest) {
                super.onSuccess(httpRequest);
                String returnMessageBody = httpRequest.getResponse().getResultData().toString();
                Log.e("----onSuccessss---", returnMessageBody);
                try {
                    JSONObject jsonObject = new JSONObject(returnMessageBody);

                    // 页面不是第一页
                    // 判断数组有没有
                    if (orderSearchPage > 1) {
                        // A later page with neither array only stops the indicator here;
                        // processing continues below and appends nothing.
                        if ((jsonObject.optJSONArray("orderlist") == null)
                                && (jsonObject.optJSONArray("nopayorderilist") == null)) {

                            orderSearchView.finishRefresh();
                        }
                    }

                    JSONArray jsonArray = jsonObject.optJSONArray("orderlist");
                    JSONArray noPayOrderArray = jsonObject
                            .optJSONArray("nopayorderilist");


                    // First page: both search lists are rebuilt and a new OrderSearchList replaces
                    // whatever searchResultLayout held, including the goods-name list.
                    if (orderSearchPage == 1) {
                        searchOrders.clear();
                        searchNoPayOrders.clear();

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderBean orderBean = new Gson().fromJson(
                                        jsonArray.get(i).toString(), OrderBean.class);
                                searchOrders.add(orderBean);
                            }
                        }
                        if (noPayOrderArray != null) {
                            for (int i = 0; i < noPayOrderArray.length(); i++) {

                                OrderNoPayBean orderBean = new Gson().fromJson(
                                        noPayOrderArray.get(i).toString(),
                                        OrderNoPayBean.class);
                                searchNoPayOrders.add(orderBean);
                            }
                        }

                        searchResultLayout.removeAllViews();
                        orderSearchView = new OrderSearchList(OrderSearchActivity.this, searchOrders, searchNoPayOrders);
                        searchResultLayout.addView(orderSearchView.getRootView());


                        // Pull-up loads the next page of the same keyword, captured by this
                        // listener.
                        orderSearchView.setRefreshListener(new OrderSearchList$MyOnRefreshListener() {

                            @Override
                            public void onRefresh(int pullUpType) {
                                loadMoreOrders(keyword);
                            }
                        });

                        // Pull-down only shows a toast; it does not reload the search.
                        orderSearchView.setDownRefreshListener(new OrderSearchList$MyDownOnRefreshListener() {
                            @Override
                            public void onDownRefresh(int pullDownType) {
                                Toast.makeText(OrderSearchActivity.this, "xiala", Toast.LENGTH_LONG).show();

                            }
                        });

                    } else {

                        // Later pages append to both lists and refresh the existing view with the
                        // totals, e.g. 10 orders then 6 gives 16.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderBean orderBean = new Gson().fromJson(
                                        jsonArray.get(i).toString(), OrderBean.class);
                                searchOrders.add(orderBean);
                            }
                        }

                        if (noPayOrderArray != null
                                && noPayOrderArray.length() > 0) {
                            for (int i = 0; i < noPayOrderArray.length(); i++) {

                                OrderNoPayBean orderBean = new Gson().fromJson(
                                        noPayOrderArray.get(i).toString(),
                                        OrderNoPayBean.class);
                                searchNoPayOrders.add(orderBean);
                            }
                        }

                        // 下一页面
                        orderSearchView.finishRefresh();
                        orderSearchView.refreshData(searchOrders, searchNoPayOrders);
                    }

                } catch (JSONException e) {
                    // A body that does not parse stops the indicator if the list view exists; the
                    // lists are left unchanged.
                    e.printStackTrace();
                    Log.e("--onSuccessss--bb-", "999");
                    if (orderSearchView != null) {
                        orderSearchView.finishRefresh();
                    }
                }

            }

            @Override
            public void onFailure(HttpRequest httpRequest, BaseException bE) {
                super.onFailure(httpRequest, bE);
                // A failed request only stops the indicator of an existing list view.
                if (orderSearchView != null) {
                    orderSearchView.finishRefresh();
                }
            }
        });
        orderSearchRequest.execute();
    }

    /**
     * Pre-increments the search page, so after the first page the next request asks for page 2.
     */
    public void loadMoreOrders(String keyword) {
        orderSearchPage++;

        searchOrders(keyword);
    }


    /**
     * Finishing the activity leads to onDestroy, which unregisters the refresh receiver.
     */
    public void goBack() {
        finish();
    }
}
