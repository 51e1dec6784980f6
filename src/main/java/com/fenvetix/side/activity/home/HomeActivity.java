/*
 * Runs the home screen: it locates the device, loads a category menu for that position into an
 * ExpandableListView, swaps the page for the chosen category into a central FrameLayout, and keeps
 * a cart bar in step with the cart held by SideApplication. onCreate registers a broadcast
 * receiver and starts location. A location result is stored in SideApplication and triggers
 * loadHomeMenu, whose success rebuilds menuGroups and menuActivities and resets the selection to
 * the first group. Menu clicks pass through onCategorySelected to showCategoryContent, and cart
 * changes arrive as 'cart' broadcasts that call refreshCart. Actions that need login open the
 * login page with a request code, and onActivityResult uses that code to resume the same action.
 */
package com.fenvetix.side.activity.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.avos.avoscloud.LogUtil;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.activity.DebugSettingsActivity;
import com.fenvetix.platform.common.AppUpgradeController;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.FreshVelocityListAdapter;
import com.fenvetix.side.activity.home.adapter.MainMenuAdapter;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.MenuActivity;
import com.fenvetix.side.activity.home.bean.MenuChildren;
import com.fenvetix.side.activity.home.bean.MenuGroup;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.home.bean.PushJson;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.page.HomeAroundPromotianPage;
import com.fenvetix.side.activity.home.page.HomeAroundShop;
import com.fenvetix.side.activity.home.page.HomeAroundStorePage;
import com.fenvetix.side.activity.home.page.HomeGroupBenefitsPage;
import com.fenvetix.side.activity.home.utils.AnimationUtils;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;
import com.fenvetix.side.activity.home.utils.DialogUtils;
import com.fenvetix.side.activity.home.utils.JsonUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.AutofitTextView;
import com.fenvetix.side.activity.home.widget.CartPopWindow2;
import com.fenvetix.side.activity.home.widget.CartPopWindow2$onAddCartFailureClickListener;
import com.fenvetix.side.activity.home.widget.CartPopWindow2$onConfirmClickListener;
import com.fenvetix.side.activity.usercenter.LogisticsAssistantActivity;
import com.fenvetix.side.activity.usercenter.NotificationMsgActivity;
import com.fenvetix.side.activity.usercenter.SaleDetailActivity;
import com.fenvetix.side.activity.usercenter.TradingInformationActivity;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.common.BaiduLocationUtils;
import com.fenvetix.ui.common.GsonUtil;
import com.fenvetix.ui.dialog.DialogUtil;
import com.fenvetix.ui.dialog.ProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppBaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private String TAG = HomeActivity.class.getSimpleName();

    /**
     * Read from the 'initDebug' intent extra in onCreate; onResume uses it once to open debug
     * settings when Config reports debug mode, then clears it.
     */
    private boolean     initDebug           = false;
    /**
     * Opens other screens by class-path strings such as '.activity.home.ui.Location';
     * initBusinessLauncher calls init on it in onCreate before any launch.
     */
    private BusinessLauncher launcher          = BusinessLauncher.getInstance();
    @InjectView(R.id.expanded_menu)
    ExpandableListView menulist;
    @InjectView(R.id.img_cart)
    ImageView           img_cart;
    @InjectView(R.id.tv_count)
    TextView            tv_count;
    @InjectView(R.id.btn_ok)
    Button              btn_ok;
    @InjectView(R.id.detail_price)
    AutofitTextView detail_price;

    /*** 中间的内容区域 */
    @InjectView(R.id.home_right_fl)
    FrameLayout fl_right;
    /*** 中间内容区的容器 */
    @InjectView(R.id.home_middle)
    View        home_middle;
    /*** 加载异常界面 */
    @InjectView(R.id.home_fail)
    View        home_fail;
    /*** 顶部地理信息显示区域 */
    @InjectView(R.id.ll_head_id)
    LinearLayout ll_head_id;
    /**
     * 地理信息
     */
    @InjectView(R.id.mylocation)
    TextView     mylocation;
    /*** 主页的DrawerLayout*/
    @InjectView(R.id.home_drawer_layout)
    DrawerLayout home_drawer_layout;

    /**
     * Kept so onDestroy can stop the location requests started in initLocation.
     */
    private BaiduLocationUtils locationUtils;
    /*** 左侧用户头像 */
    @InjectView(R.id.home_top_menu_user_icon)
    ImageView menuUserIcon;
    /*** 左侧用户名 */
    @InjectView(R.id.home_top_menu_user_name)
    TextView menuUserName;
    @InjectView(R.id.home_top_menu_user_name_bg)
    ImageView menuUserNameBg;
    /*** 消息提示 */
    @InjectView(R.id.home_top_menu_news)
    ImageView   home_top_menu_news;

    @InjectView(R.id.img_news)
    ImageView   img_news;
    @InjectView(R.id.home_bottom_cart)
    View home_bottom_cart;
    @InjectView(R.id.home_top_shade)
    View home_top_shade;


    /**
     * Replaced on each child-category selection; cartReceiver refreshes its adapter when the cart
     * changes, so it always refers to the store page last shown.
     */
    HomeAroundStorePage storePage;
    /**
     * Built on the first group-0 selection and reused afterwards; it holds the menuActivities list
     * object that loadHomeMenu clears and refills.
     */
    private HomeAroundPromotianPage  promotionPage;
    private HomeAroundShop shopPage;
    HomeGroupBenefitsPage mGroupBuyPage;

    /**
     * Null until the first successful menu load; resetMenuSelection returns early while it is
     * null.
     */
    public MainMenuAdapter menuAdapter;
    /**
     * Goods item of the latest fly-to-cart animation; set by animationListener and checked when
     * the animation ends.
     */
    GoodsBean                    selectedGoods;
    ProgressDialog               progressDialog;
    MyLocation                   myLocation;
    /**
     * Current add-to-cart popup; onStop dismisses and nulls it.
     */
    CartPopWindow2               cartPopWindow;
    /**
     * Time of the last back press that showed the quit toast; it starts at 0, so the first press
     * always only warns.
     */
    private long               lastBackPressTime;
    /**
     * Assigned in initLocation, not at construction, so each later use in onResume, onBackPressed
     * and the click handlers depends on onCreate having run initLocation first.
     */
    private ApplicationEx      application;
    private boolean            isRefreshing      = false;

    /**
     * Filled only by loadHomeMenu and indexed by group position in the click handlers, so
     * positions match the adapter built from this same list.
     */
    List<MenuGroup> menuGroups = new ArrayList<MenuGroup>();
    List<MenuActivity> menuActivities = new ArrayList<MenuActivity>();

    /**
     * Makes the first-run guide show only after the first successful menu load, not after reloads.
     */
    boolean                    firstLoad         = true;
    /**
     * Transparent layer for the flying cart image, created on the first flyToCart call and reused.
     */
    private ViewGroup          overlayLayout;
    Dialog                     dialog;
    /*** 推送类型*/
    List<PushJson> pushJsonList;
    /*** 消息状态接口的返回内容*/
    String newsResponse;


    /**
     * Order matters: initListeners registers cartReceiver, which onDestroy unregisters, and
     * initLocation assigns application before onResume reads it. The upgrade check is skipped when
     * DialogUtils reports the very first run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_main);
        this.initViews();
        if (!DialogUtils.isFirstRun(this)) {
            checkAppUpgrade();
        }

        if (getIntent() != null) {
            initDebug = getIntent().getBooleanExtra("initDebug", false);
        }
        initListeners();

        initBusinessLauncher();
        initLocation();
        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }
    }

    /**
     * 首页有自己的顶部栏（定位、搜索、菜单），隐藏基础标题栏；菜单分组使用自己的箭头
     */
    private void initViews() {
        hideNavigationBar();
        menulist.setGroupIndicator(null);
    }

    /**
     * Takes the text after the first '=' and keeps its first '&'-separated segment as psam, e.g.
     * 'shop?psam=AB12&x=1' gives 'AB12'. A URL with no '=' or one starting with '=' opens nothing,
     * and so does an empty segment.
     */
    private void openShopDetailFromUrl(String url) {
        int index = url.indexOf("=");
        if (index > 0) {
            String[] urlInfo = url.substring(index + 1, url.length()).split("&");
            String psam = null;
            for (int i = 0; i < urlInfo.length; i++) {
                psam = urlInfo[0];
            }
            if (!TextUtils.isEmpty(psam)) {
                Intent intent = new Intent();
                intent.putExtra("psam", psam);
                Log.e("newpsam", psam);
                launcher.launchActivity(".activity.home.ui.ShopDetail", intent);
            }
        }
    }

    /**
     * Needs the location stored in SideApplication and does nothing while it is null; it is called
     * after a location result, from the fontsRequested branch in onResume and from the retry
     * button.
     */
    public void loadHomeMenu() {
        if (SideApplication.getInstance().location != null) {
            myLocation = SideApplication.getInstance().location;
            BusinessRequest businessRequest = LKLHomeMenuRequest.requestHomeIndex(this, String.valueOf(myLocation.getLongitude()), String.valueOf(myLocation.getLatitude()));
            businessRequest.setRequestEvents(new IHttpRequestEvents() {
                @Override
                public void onSuccess(HttpRequest httpRequest) {
                    super.onSuccess(httpRequest);
                    // Success first swaps the error view back out, even when the JSON below turns
                    // out to be unreadable.
                    home_middle.setVisibility(View.VISIBLE);
                    home_fail.setVisibility(View.GONE);
                    final HttpRequest responseText = httpRequest;
                    String jsonString = responseText.getResponse().getData().toString();
                    try {
                        // Both lists are cleared before parsing so a reload replaces the menu
                        // instead of appending; they stay the same list objects, so the promotion
                        // page holding menuActivities sees the new data.
                        menuGroups.clear();
                        menuActivities.clear();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        JSONArray menuJson = jsonObject.getJSONArray("categoryList");
                        JSONArray activityJson = jsonObject.getJSONArray("activityList");
                        MenuGroup group = null;
                        for (int i = 0; i < menuJson.length(); i++) {
                            JSONObject data = menuJson.getJSONObject(i);
                            group = (MenuGroup) GsonUtil.fromJson(data.toString(), MenuGroup.class);
                            // Groups 1000 and 4000 are kept even without children because
                            // onGroupClick handles clicks on them itself; any other group is kept
                            // only with at least one child, so a group with an empty children list
                            // is dropped.
                            if (group.getCategoryId().equals("1000") || group.getCategoryId().equals("4000")) {
                                menuGroups.add(group);
                            } else if (group.getChildren() != null && group.getChildren().size() > 0) {
                                menuGroups.add(group);
                            }
                        }
                        MenuActivity activity = null;
                        for (int i = 0; i < activityJson.length(); i++) {
                            JSONObject data = activityJson.getJSONObject(i);
                            activity = (MenuActivity) GsonUtil.fromJson(data.toString(), MenuActivity.class);
                            menuActivities.add(activity);
                        }
                        // 默认展开所有分组
                        menuAdapter = new MainMenuAdapter(HomeActivity.this, menuGroups);
                        menulist.setAdapter(menuAdapter);
                        for (int groupIndex = 0; groupIndex < menuGroups.size(); groupIndex++) {
                            menulist.expandGroup(groupIndex);
                        }
                        // Selects group 0, which onCategorySelected always maps to the promotion
                        // page, so every load shows promotions first.
                        resetMenuSelection();
                        //只在第一次加载菜单时处理引导
                        if (firstLoad) {
                            DialogUtils.showGuideIfFirstRun(HomeActivity.this);
                            firstLoad = false;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A pending web launch is handled once the menu exists; the key is removed
                    // before opening so onResume does not open the same shop again.
                    if (LklPreferences.getInstance().getString("StartFromWeb") != null) {
                        String newUrl = LklPreferences.getInstance().getString("StartFromWeb");
                        LklPreferences.getInstance().remove("StartFromWeb");
                        openShopDetailFromUrl(newUrl);
                    }
                }

                @Override
                public void onFailure(HttpRequest httpRequest, BaseException exception) {
                    super.onFailure(httpRequest, exception);
                    // Shows the error view; tapping rl_content_error in onViewClick reverses this
                    // and retries.
                    home_middle.setVisibility(View.GONE);
                    home_fail.setVisibility(View.VISIBLE);
                }
            });
            businessRequest.execute();
        }
    }

    public void initLocation() {
        application = ApplicationEx.getInstance();

        // The progress dialog stays up until one of the two location callbacks dismisses it.
        progressDialog = DialogUtil.createProgressDialog(getSupportFragmentManager(), getResources().getString(R.string.line_location_progress));
        progressDialog.showDialog();
        locationUtils = BaiduLocationUtils.getInstance();
        locationUtils.requestLocation(this, new BaiduLocationUtils.LKLLocationCallBack() {
            @Override
            public void onLocated(JSONObject location) {
                // This flag also gates the StartFromWeb check in onResume, so web launches wait
                // for the first location result.
                SideApplication.isAnalyticsEnabled = true;
                if (progressDialog != null && progressDialog.getShowsDialog()) {
                    progressDialog.dismissAllowingStateLoss();
                }
                LogUtil.log.d(" baidu ditu", location.toString());
                // optDouble yields NaN and optString an empty string for absent keys, so a partial
                // result still builds a MyLocation.
                double lat = location.optDouble("lat");
                double lon = location.optDouble("lon");
                String streetNum = location.optString("address");
                myLocation = new MyLocation(lat, lon, streetNum);
                String street = location.optString("street");
                String streetNumber = location.optString("streetNum");
                // The text from 'address' is replaced by street plus streetNum, e.g. 'Main Rd' and
                // '12' give 'Main Rd12', and that is what the header shows.
                myLocation.setStreetNum(street + streetNumber);
                SideApplication.getInstance().setLocation(myLocation);
                mylocation.setText(myLocation.getStreetNum());
                // Runs after setLocation because loadHomeMenu reads the location from
                // SideApplication, not from myLocation.
                loadHomeMenu();

            }

            @Override
            public void onLocateFailed() {

                if (progressDialog != null && progressDialog.getShowsDialog()) {
                    progressDialog.dismissAllowingStateLoss();
                }
                mylocation.setText(R.string.home_choose_address);
                // Without a location the user picks an address on the Location screen instead.
                launcher.launchActivity(".activity.home.ui.Location");

            }
        });


    }

    private void checkAppUpgrade() {
        AppUpgradeController controller = new AppUpgradeController(this);
        controller.check(true);
    }

    /**
     * Registers for three actions: 'cart' redraws the cart bar, 'payment_result_action' resets
     * after a payment, and 'payResult' shows the pay result; onDestroy unregisters the same
     * receiver.
     */
    public void initListeners() {
        navigationBar.setTitle(getString(R.string.home_title));
        menulist.setOnChildClickListener(this);
        menulist.setOnGroupClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cart");
        filter.addAction("payment_result_action");
        filter.addAction("payResult");
        registerReceiver(cartReceiver, filter);
    }

    /**
     * Logged in means a session exists and reports logged in; otherwise, including when there is
     * no session, the default icon and the not-logged-in text are shown.
     */
    private void updateUserInfo() {
        if (application.hasSession() && application.getSession().isLoggedIn()) {
            menuUserNameBg.setVisibility(View.GONE);
            String memoName = application.getSessionUser().getNickName();
            String phoneNum = application.getSessionUser().getMobile();
            // A nickname that is null, empty or the text 'null' counts as absent.
            if (memoName != null && !memoName.equals("") && !memoName.equals("null")) {//如果备注名存在, 显示备注名; 备注名不存在, 显示电话号码
                menuUserName.setText(memoName);
            } else {
                menuUserName.setText(phoneNum);
            }
            String url = application.getSessionUser().getHeadIconPath();
            loadUserIcon(url);
        } else {
            // 设置用户名状态
            menuUserNameBg.setVisibility(View.VISIBLE);
            menuUserIcon.setImageResource(R.drawable.home_top_menu_user_name_default);
            menuUserName.setText(getResources().getText(R.string.home_top_menu_user_status_bg_not_logined));
        }

    }


    /**
     * loadImageSync blocks, so it runs on a new thread and only the ImageView update is posted
     * back to the UI thread; a null bitmap keeps the current icon. Each call starts its own
     * thread.
     */
    private void loadUserIcon(final String url) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                final Bitmap icon = ImageLoader.getInstance().loadImageSync(url);
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (icon != null) {
                            menuUserIcon.setImageBitmap(icon);
                        }
                    }
                });
            }
        });
        t.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handled here only after the first location result has set isAnalyticsEnabled; earlier,
        // loadHomeMenu picks the key up instead.
        if (SideApplication.isAnalyticsEnabled && LklPreferences.getInstance().getString("StartFromWeb") != null) {
            String newUrl = LklPreferences.getInstance().getString("StartFromWeb");
            LklPreferences.getInstance().remove("StartFromWeb");
            openShopDetailFromUrl(newUrl);
        }
        // isPush is cleared before dispatch so a push is handled once; pushData picks the screen,
        // and any value other than 1 to 4 opens nothing.
        if (LklPreferences.getInstance().getBoolean("isPush")) {
            Log.e("LklPreferences", LklPreferences.getInstance().getBoolean("isPush") + "");
            LklPreferences.getInstance().putBoolean("isPush", false);
            int type = LklPreferences.getInstance().getInt("pushData");
            Intent intent = new Intent();
            switch (type) {
                case 1: //系统通知
                    intent.setClass(HomeActivity.this, NotificationMsgActivity.class);
                    startActivity(intent);
                    break;
                case 2: //打开订单
                    intent.setClass(HomeActivity.this, TradingInformationActivity.class);
                    startActivity(intent);
                    break;
                case 3: //打开销售报表
                    intent.setClass(HomeActivity.this, SaleDetailActivity.class);
                    startActivity(intent);
                    break;
                case 4: //物流助手
                    intent.setClass(HomeActivity.this, LogisticsAssistantActivity.class);
                    startActivity(intent);
                    break;
            }
        }

        // When fontsRequested has been set elsewhere, the cart is emptied and the header and menu
        // are rebuilt for the location now in SideApplication; the label prefers the location name
        // and falls back to streetNum when the name is empty.
        if (SideApplication.getInstance().fontsRequested) {
            SideApplication.getInstance().clearCart();
            SideApplication.getInstance().fontsRequested = false;
            if (SideApplication.getInstance().location != null) {
                myLocation = SideApplication.getInstance().location;
                if (TextUtils.isEmpty(SideApplication.getInstance().location.getName())) {
                    mylocation.setText(SideApplication.getInstance().location.getStreetNum());
                } else {
                    mylocation.setText(SideApplication.getInstance().location.getName());
                }
                loadHomeMenu();

            }
        }
        // Runs on every resume so cart changes made on other screens show up.
        refreshCart();


        // The debug settings screen opens once, and on that resume user info, message status and
        // the coupon dialog are skipped.
        if (initDebug && Config.isDebugMode()) {
            initDebug = false;
            startActivity(new Intent(this, DebugSettingsActivity.class));
        } else {
            updateUserInfo();
            refreshMessageStatus();
            // isInitialized acts as a one-shot flag: the coupon dialog is shown and the flag is
            // cleared; its item click opens coupons and drops the dialog.
            if (SideApplication.getInstance().isInitialized()) {
                dialog = com.fenvetix.side.activity.home.utils.DialogUtil.showCancelableDialog(this, new com.fenvetix.side.activity.home.utils.DialogUtil$DialogItemClickListener() {
                    @Override
                    public void onItemClick(String valstatus) {

                        openCashCoupons();
                        dialog.dismiss();
                        dialog = null;

                    }
                });
                SideApplication.getInstance().setInitialized(false);
            }

        }
    }

    /**
     * The badge is hidden only when a session exists but is not logged in; with no session or a
     * logged-in one the server is asked for the counts.
     */
    private void refreshMessageStatus() {
        if (application.hasSession() && !application.getSession().isLoggedIn()) {
            hideNewsIndicator();
        } else {
            Log.e("11111111111", "222222222222222222");
            requestMessageStat();

        }

    }

    /**
     * Closing the drawer and dropping the popup here means the screen comes back without them;
     * cartPopWindow is nulled so the next plus tap builds a new one.
     */
    @Override
    protected void onStop() {
        if (home_drawer_layout.isDrawerOpen(Gravity.LEFT)) {
            home_drawer_layout.closeDrawer(Gravity.LEFT);
        }
        if (cartPopWindow != null && cartPopWindow.isShowing()) {
            cartPopWindow.dismiss();
            cartPopWindow = null;
        }

        super.onStop();
    }


    private void initBusinessLauncher() {
        launcher.init();
    }

    /**
     * Two presses within 2000 ms exit: a press at 10000 ms shows the toast and is recorded, a
     * second at 11500 ms (1500 ms later) exits the app and empties the cart, while one at 12500 ms
     * would only warn again.
     */
    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime >= 2000) {
            lastBackPressTime = now;
            Toast.makeText(this, R.string.quit_app, Toast.LENGTH_SHORT).show();
        } else {
            application.exitApp();
            SideApplication.getInstance().clearCart();
        }
    }


    /**
     * Marks the home screen as destroyed on the application and undoes the receiver registration
     * and location requests started in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log.d("home", "onDestroy()");
        application.setHomeDestroyed(true);
        unregisterReceiver(cartReceiver);
        if (locationUtils != null)
            locationUtils.stop();
    }


    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A cart change redraws the bar and refreshes the adapters of the store and group-buy
            // pages when they exist, so their per-item counts follow the cart.
            if (intent.getAction().equals("cart")) {
                HomeActivity.this.refreshCart();
                if (storePage != null) {
                    if (storePage.adapter != null) {
                        (storePage.adapter).notifyDataSetChanged();
                    }
                }
                if (mGroupBuyPage != null) {
                    if (mGroupBuyPage.groupBenefitsAdapter != null) {
                        mGroupBuyPage.groupBenefitsAdapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals("payment_result_action")) {
                // After payment the menu goes back to group 0 and the cart is cleared, then a
                // 'cart' broadcast is sent that this same receiver picks up to redraw the empty
                // cart bar.
                HomeActivity.this.resetMenuSelection();
                SideApplication.getInstance().clearCart();
                Intent refreshIntent = new Intent("cart");
                HomeActivity.this.sendBroadcast(refreshIntent);
            } else if (intent.getAction().equals("payResult")) {
                // Forwards the order id and state to the pay result screen; state is false when
                // the extra is absent.
                Log.e("payResult: ", intent.getBooleanExtra("state", false) + "");
                Intent paysucess = new Intent();
                paysucess.putExtra("orderId", intent.getStringExtra("orderId"));
                paysucess.putExtra("state", intent.getBooleanExtra("state", false));

                launcher.launchActivity(".activity.business.pay.PayResult", paysucess);
            }
        }
    };

    /**
     * Given to each new store page adapter in showCategoryContent; a plus tap opens the
     * add-to-cart popup for that goods item.
     */
    private FreshVelocityListAdapter.OnPlusClickListener plusClickListener = new FreshVelocityListAdapter.OnPlusClickListener() {

        @Override
        public void onPlusClick(GoodsBean goods) {
            showCartPopup(goods);
        }
    };

    /**
     * The badge shows the sum of chooseCount over all cart goods, e.g. counts 2 and 3 give '5'; a
     * null or empty cart, or a sum of 0, shows the empty state with the pay button disabled.
     */
    public void refreshCart() {
        int cartCount = 0;
        List<GoodsBean> selectedGoods = SideApplication.getInstance().getCartGoods();
        if (selectedGoods != null && selectedGoods.size() > 0) {
            for (GoodsBean goods : selectedGoods) {
                cartCount += goods.chooseCount;
            }
        }
        if (cartCount > 0) {
            img_cart.setImageResource(R.drawable.top_cart_full);
            AnimationUtils.startAnimation(tv_count);
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(cartCount + "");
            btn_ok.setEnabled(true);
            // The total comes from SideApplication rather than from the loop above, formatted by
            // StringUtil.formatAmount into the charge_price template.
            String price = String.format(getResources().getString(R.string.charge_price), StringUtil.formatAmount(SideApplication.getInstance().getCartTotalPrice()));
            detail_price.setText(price);
            detail_price.setTextColor(getResources().getColor(R.color.activity_login_orangecolor));
            btn_ok.setEnabled(true);
            btn_ok.setText(R.string.home_btn_ok);
        } else {
            img_cart.setImageResource(R.drawable.top_cart);
            tv_count.setVisibility(View.INVISIBLE);
            tv_count.setText("");
            detail_price.setText("");
            detail_price.setTextColor(getResources().getColor(R.color.home_price_color));
            btn_ok.setEnabled(false);
            btn_ok.setText(R.string.home_btn_no);
        }
    }

    /**
     * Does nothing before the first menu load; otherwise it highlights group 0 with no child and
     * shows its content as if it had been tapped. The null parent and view are passed on unused by
     * onCategorySelected.
     */
    final void resetMenuSelection() {
        if (menuAdapter == null) {
            return;
        }
        menuAdapter.setSelectedGroup(0);
        menuAdapter.setSelectedChild(-1);
        menuAdapter.notifyDataSetChanged();
        onCategorySelected(null, null, 0, 0, -1);
    }

    /**
     * Returning false for other groups leaves expand and collapse to the list. For 1000 and 4000
     * the click is consumed, so those groups do not collapse, and the group is selected with child
     * -1: a 4000 group opens the shop page, group 0 opens promotions, and a 1000 group at another
     * position leaves the content unchanged.
     */
    public boolean onGroupClick(ExpandableListView parent, View group, int groupPosition, long id) {
        MenuGroup groupMenu = menuGroups.get(groupPosition);
        String categoryId = groupMenu.getCategoryId();
        //只有1000和4000分组响应点击，其余分组交给默认处理
        if (!(categoryId.equals("1000") || categoryId.equals("4000"))) {
            return false;
        }
        menuAdapter.setSelectedGroup(groupPosition);
        menuAdapter.setSelectedChild(-1);
        menuAdapter.notifyDataSetChanged();
        onCategorySelected(parent, group, groupPosition, -1, id);
        return true;
    }

    /**
     * Highlights the tapped child, redraws the list and shows that child's category.
     */
    public boolean onChildClick(ExpandableListView parent, View child, int groupPosition, int childPosition, long id) {
        menuAdapter.setSelectedGroup(groupPosition);
        menuAdapter.setSelectedChild(childPosition);
        menuAdapter.notifyDataSetChanged();

        onCategorySelected(parent, child, groupPosition, childPosition, id);
        return false;
    }


    /**
     * Picks the page type: position 0 always gives promotions (0) whatever its id, a 4000 group
     * gives the shop page (2), a selected child gives a store page (1) for that child's
     * categoryId, and anything else stays -1, which shows nothing new. categoryName holds the
     * group's categoryId.
     */
    public void onCategorySelected(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        int type = -1;// 0，进入活动页面；1，进入分类页面；2，进入周边商店页面
        MenuGroup group = menuGroups.get(groupPosition);
        String categoryName = group.getCategoryId();
        String categoryIdName = "-1";
        if (groupPosition == 0) {
            type = 0;
        } else {
            if (categoryName.equals("4000")) {
                type = 2;
            } else if (childPosition != -1) {
                MenuChildren child = (MenuChildren) group.getChildren().get(childPosition);
                categoryIdName = child.getCategoryId();
                type = 1;
            }
        }
        showCategoryContent(type, categoryName, categoryIdName);
    }

    private void showCategoryContent(int type, String categoryName, String categoryIdName) {
        switch (type) {
            case 0:
                // The promotion page is built once and reused, but its listener is set again on
                // every selection.
                if (promotionPage == null) {
                    promotionPage = new HomeAroundPromotianPage(this, (ArrayList<MenuActivity>) menuActivities);
                }
                showContent(promotionPage.getRootView());
                promotionPage.setChangeViewListener(new HomeAroundPromotianPage.onChangeViewListener() {
                    @Override
                    public void onChangeView(int position, int foldLocation) {
                        // isShake == 1 goes through openShake with its network and login checks;
                        // otherwise an activity with an empty URL does nothing.
                        MenuActivity item = (MenuActivity) menuActivities.get(position);
                        MobclickAgent.a(HomeActivity.this.context, "kUMActivityClicked" + item.activityId);
                        if (item.isShake == 1) {
                            openShake();
                        } else if (!TextUtils.isEmpty(item.activityUrl)) {
                            Intent promotion = new Intent();
                            promotion.putExtra("name", item.activityName);
                            promotion.putExtra("url", item.activityUrl);
                            promotion.putExtra("imgUrl", item.activityImgUrl);
                            launcher.launchActivity(".activity.home.ui.HomePromotion", promotion);
                        }
                    }
                });
                break;
            case 1:
                MobclickAgent.a(this, "kUMHomeClassify" + categoryIdName);
                // A new store page is built on every selection and kept in storePage so
                // cartReceiver refreshes the page now shown.
                storePage =  new HomeAroundStorePage(this, categoryName, categoryIdName);
                storePage.adapter.plusClickListener = this.plusClickListener;
                storePage.adapter.setAnimationListener(this.animationListener);
                showContent(storePage.getRootView());
                break;
            case 2:
                // The shop page needs a location result; without one only a toast appears and the
                // old content stays.
                if (myLocation != null) {
                    shopPage = new HomeAroundShop(this, null);
                    showContent(shopPage.getRootView());
                } else {
                    ToastUtil.show(this, R.string.map_no_location_can_not_find_shop);
                }
                break;
            default:
                break;
        }
    }

    /**
     * fl_right holds one page at a time: the old page is removed before the new root is added.
     */
    private void showContent(View view) {
        fl_right.removeAllViews();
        fl_right.addView(view);
    }


    /**
     * Each bound button lands here and is told apart by id. Login-gated actions pass a request
     * code (1000 payment, 1001 order search, 1004 scan, 1111 messages) so onActivityResult can
     * resume them; the user-center login passes none and is not resumed. Login is required only
     * when a session exists but is not logged in.
     */
    @Override
    @OnClick({R.id.home_top_menu, R.id.gouwuche_layout, R.id.btn_ok, R.id.home_location_layout,
            R.id.rl_content_error, R.id.home_main_title_edit, R.id.home_top_menu_msg_btn,
            R.id.home_top_menu_user_icon, R.id.home_top_menu_user_name,
            R.id.home_top_menu_cash_coupons_btn, R.id.home_top_menu_order_search_btn,
            R.id.home_top_menu_user_layout, R.id.home_top_menu_scanning_into,
            R.id.home_top_menu_shake_rock,
            R.id.home_top_menu_setting_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.home_top_menu:
                home_drawer_layout.openDrawer(Gravity.LEFT);
                break;
            case R.id.gouwuche_layout:
                MobclickAgent.a(this, "kUMHomeToPay");
                final List<GoodsBean> selectedGoods = SideApplication.getInstance().getCartGoods();
                // The cart area and btn_ok run the same checks: an empty or null cart only shows a
                // toast, and payment opens after the login gate.
                if (selectedGoods == null || selectedGoods.size() == 0) {
                    ToastUtil.show(this, "您还未购买商品~");
                    return;
                }
                if (application.hasSession() && !application.getSession().isLoggedIn()) {
                    launcher.launchBusiness("loginPage", new Intent(), 1000);
                    return;
                }
                launcher.launchActivity(".activity.business.order.OrderPayment");
                break;
            case R.id.btn_ok:
                MobclickAgent.a(this, "kUMHomeToPay");
                final List<GoodsBean> goods = SideApplication.getInstance().getCartGoods();
                if (goods == null || goods.size() == 0) {
                    ToastUtil.show(this, "您还未购买商品~");
                    return;
                }
                if (application.hasSession() && !application.getSession().isLoggedIn()) {
                    launcher.launchBusiness("loginPage", new Intent(), 1000);
                    return;
                }
                launcher.launchActivity(".activity.business.order.OrderPayment");
                break;
            case R.id.home_location_layout:
                launcher.launchActivity(".activity.home.ui.Location");
                break;
            case R.id.rl_content_error:
                // Retry shows the content area again before reloading; a new failure swaps back to
                // the error view.
                home_middle.setVisibility(View.VISIBLE);
                home_fail.setVisibility(View.GONE);
                loadHomeMenu();
                break;
            /*商家搜索*/
            case R.id.home_main_title_edit:
                // Without a location the Location screen opens with the 'home_search_into' action,
                // otherwise search opens directly; scanning below follows the same pattern with
                // 'home_scanning_into'.
                if (SideApplication.getInstance().location == null) {
                    Intent intent = new Intent();
                    intent.setAction("home_search_into");
                    BusinessLauncher.getInstance().launchActivity(".activity.home.ui.Location", intent);
                } else {
                    BusinessLauncher.getInstance().launchActivity(".activity.home.ui.HomeSearch");
                }
                break;
            /*消息按钮*/
            case R.id.home_top_menu_msg_btn:
                if (application.hasSession() && !application.getSession().isLoggedIn()) {
                    launcher.launchBusiness("loginPage", new Intent(), 1111);
                    return;
                }
                launcher.launchBusiness("myselfmsg");
                break;
            /*用户中心*/
            case R.id.home_top_menu_user_name:
            case R.id.home_top_menu_user_icon:
            case R.id.home_top_menu_user_layout:
                if (application.hasSession() && !application.getSession().isLoggedIn()) {
                    launcher.launchBusiness("loginPage");
                }else{
                    launcher.launchActivity(".activity.usercenter.UserCenter");
                }
                break;
            /*优惠券按钮*/
            case R.id.home_top_menu_cash_coupons_btn:
                openCashCoupons();
                break;
            /*订单查询按钮*/
            case R.id.home_top_menu_order_search_btn:
                if (application.hasSession() && !application.getSession().isLoggedIn()) {
                    launcher.launchBusiness("loginPage", new Intent(), 1001);
                    return;
                }
                launcher.launchActivity(".activity.business.order.OrderSearch");
                break;
            /*扫一扫*/
            case R.id.home_top_menu_scanning_into:
                if (application.hasSession() && !application.getSession().isLoggedIn()) {
                    launcher.launchBusiness("loginPage", new Intent(), 1004);
                    return;
                }
                if (SideApplication.getInstance().location == null) {
                    Intent intent = new Intent();
                    intent.setAction("home_scanning_into");
                    BusinessLauncher.getInstance().launchActivity(".activity.home.ui.Location", intent);
                } else {
                    BusinessLauncher.getInstance().launchActivity(".activity.scan.Scan");
                }
                break;
            /*摇一摇*/
            case R.id.home_top_menu_shake_rock:

                openShake();
                break;
            /*设置按钮*/
            case R.id.home_top_menu_setting_btn:
                launcher.launchActivity(".activity.usercenter.Setting");
                break;
        }

    }
    /**
     * 打开优惠券
     */
    final void openCashCoupons() {
        // Network is checked first, then login with request 1002; a logged-in user with an empty
        // mobile number gets no coupon screen and no message.
        if (!DeviceInfoUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, "网络在开小差，检查后再试吧！");
        } else if (application.hasSession() && !application.getSession().isLoggedIn()) {
            launcher.launchBusiness("loginPage", new Intent(), 1002);
        }else if(!TextUtils.isEmpty(application.getSessionUser().getMobile())){
            Intent intent1 = new Intent();
            intent1.putExtra("allCashCoupon", "all");
            launcher.launchActivity(".activity.home.ui.CashCoupons", intent1);
        }
    }

    public void showCartPopup(GoodsBean goods) {
        // The shade is shown with the popup and hidden by its dismiss listener whenever it closes,
        // including the dismiss done in onStop.
        cartPopWindow = new CartPopWindow2(this, goods, false);
        cartPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                home_top_shade.setVisibility(View.GONE);
            }
        });
        cartPopWindow.confirmClickListener = new CartPopWindow2$onConfirmClickListener() {

            @Override
            public void onConfirm() {
                // Confirming adds the popup's goods to the cart through the popup itself.
                cartPopWindow.addToCart();
            }
        };
        cartPopWindow.addCartFailureClickListener = new CartPopWindow2$onAddCartFailureClickListener() {
        };
        if (cartPopWindow.isShowing()) {
            cartPopWindow.dismiss();
        } else {
            home_top_shade.setVisibility(View.VISIBLE);
            cartPopWindow.showAtLocation(home_bottom_cart, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * 打开摇一摇
     */
    final void openShake() {
        // Same gate as coupons: network first, then login with request 1003 so onActivityResult
        // can call openShakeRock after login.
        if (!DeviceInfoUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, "网络在开小差，检查后再试吧！");
            return;
        }
        if (application.hasSession() && !application.getSession().isLoggedIn()) {
            launcher.launchBusiness("loginPage", new Intent(), 1003);
            return;
        }
        openShakeRock();
    }
    /**
     * 进入摇一摇页面
     */
    private void openShakeRock() {
        // An empty mobile number opens nothing.
        if(!TextUtils.isEmpty(application.getSessionUser().getMobile())){
            launcher.launchActivity(".activity.home.ui.ShakeRock");
        }
    }
    /**
     * Resumes the action that sent the user to login: only result code 666 with a logged-in
     * session counts, and the request code picks the action, matching the codes used in
     * onViewClick, openCashCoupons and openShake. Other results, or a still logged-out session, do
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 666) {
            if (!application.getSession().isLoggedIn()) {
                return;
            }
            switch (requestCode) {
                case 1000:
                    launcher.launchActivity(".activity.business.order.OrderPayment");
                    break;
                case 1001:
                    launcher.launchActivity(".activity.business.order.OrderSearch");
                    break;
                case 1002:
                    if(!TextUtils.isEmpty(application.getSessionUser().getMobile())){
                        Intent intent1 = new Intent();
                        intent1.putExtra("allCashCoupon", "all");
                        launcher.launchActivity(".activity.home.ui.CashCoupons", intent1);
                    }
                    break;
                case 1003:
                    openShakeRock();
                    break;
                case 1004:
                    if (SideApplication.getInstance().location == null) {
                        Intent intent = new Intent();
                        intent.setAction("home_scanning_into");
                        BusinessLauncher.getInstance().launchActivity(".activity.home.ui.Location", intent);
                    } else {
                        BusinessLauncher.getInstance().launchActivity(".activity.scan.Scan");
                    }
                    break;
                case 1111:
                    launcher.launchBusiness("myselfmsg");
                    break;
            }
        }
    }

    /**
     * Records the goods so the end of flyToCart knows to broadcast 'cart'.
     */
    private FreshVelocityListAdapter.IOnAnimationListener animationListener = new FreshVelocityListAdapter.IOnAnimationListener() {

        @Override
        public void onAddAnimation(View view, int[] location, GoodsBean goodsBean) {
            selectedGoods = goodsBean;
            flyToCart(view, location);
        }
    };

    /**
     * 查看消息状态
     *
     */
    private void requestMessageStat() {
        // Posts the member's mobile number and access token to news/messagestat2c; on failure the
        // badge is left as it was.
        BusinessRequest request = new BusinessRequest(this) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                if (getResponse().getData() != null) {
                    newsResponse = getResponse().getData().toString();
                    Log.e("MyselfMsgActivity", newsResponse);
                    try {
                        JSONArray jsonArray = new JSONArray(newsResponse);

                        pushJsonList = new ArrayList<PushJson>();
                        int temp = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PushJson pushJson = JsonUtils.fromJson2(jsonArray.get(i).toString(), PushJson.class);
                            pushJsonList.add(pushJson);
                        }
                        if (pushJsonList.size() > 0) {
                            for (PushJson pushJson : pushJsonList) {
                                // The unread count is totalNums minus readedNums summed over all
                                // entries, e.g. (5,3) and (2,2) give 2, which shows the badge; an
                                // empty array or a sum of 0 hides it.
                                temp += pushJson.totalNums - pushJson.readedNums;
                            }
                            if (temp > 0) {
                                showNewsIndicator();
                            } else {
                                hideNewsIndicator();
                            }
                        } else {
                            hideNewsIndicator();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);

                Log.e("SplashActivity", "onFailure");
            }
        };
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        request.setUrl(Config.getServerUrl() + "news/messagestat2c");
        HttpRequestParams requestParams = request.getParams();

        requestParams.put("memberName", application.getSessionUser().getMobile());
        requestParams.put("token", application.getSessionUser().getAccessToken());
        Log.e("SplashActivity", "MOBILE" + application.getSessionUser().getMobile());
        request.execute();

    }


    /**
     * Shows both the top-bar badge and img_news; a badge that is INVISIBLE rather than GONE is
     * left as it is, and hideNewsIndicator mirrors this for VISIBLE.
     */
    final void showNewsIndicator() {
        if (home_top_menu_news.getVisibility() == View.GONE) {
            home_top_menu_news.setVisibility(View.VISIBLE);
        }
        if (img_news.getVisibility() == View.GONE) {
            img_news.setVisibility(View.VISIBLE);
        }
        Log.e("isSuccess", "everything is ok");

    }


    final void hideNewsIndicator() {
        if (home_top_menu_news.getVisibility() == View.VISIBLE) {
            home_top_menu_news.setVisibility(View.GONE);
        }
        if (img_news.getVisibility() == View.VISIBLE) {
            img_news.setVisibility(View.GONE);
        }
        Log.e("isSuccess", "everything is ok");
    }

    // 创建浮动层
    private ViewGroup createOverlayLayout() {
        // The transparent full-size layer goes on the window's decor view so the flying image can
        // cross the whole screen above the content.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        LinearLayout overlay = new LinearLayout(this);
        overlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundResource(android.R.color.transparent);
        view.addView(overlay);
        return overlay;
    }

    // 将需要浮动的视图添加至overlay内
    private View placeInOverlay(ViewGroup overlay, View fromView, int[] location) {
        // location[0] becomes the left margin and location[1] the top margin, so the image starts
        // where the tapped view was.
        int y = location[0];
        int x = location[1];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = y;
        layoutParams.topMargin = x;
        fromView.setLayoutParams(layoutParams);
        return fromView;
    }

    // 飞入购物车
    final void flyToCart(View v, int[] location) {
        if (overlayLayout == null) {
            overlayLayout = createOverlayLayout();
        }
        ImageView pic = null;
        pic = (ImageView) new ImageView(this);
        pic.setImageResource(R.drawable.aniam_mark);
        pic.setAlpha(0.8f);
        // The image is added to the overlay before placeInOverlay sets its margins.
        overlayLayout.addView(pic);
        final View view = placeInOverlay(overlayLayout, pic, location);

        // 计算与购物车视图的相对位置
        int[] loc = new int[2];
        img_cart.getLocationInWindow(loc);
        // Offsets run from the start point to the cart icon's window position plus fixed offsets,
        // e.g. cart at (600, 40) and start at (100, 800) give x = 600 + 54 - 100 = 554 and y = 40
        // + 27 - 800 = -733.
        int x = loc[0] + 54 - location[0];
        int y = loc[1] + 54 / 2 - location[1];

        TranslateAnimation translateX = new TranslateAnimation(0, x, 0, 0);
        translateX.setInterpolator(new LinearInterpolator());
        translateX.setRepeatCount(0);
        translateX.setFillAfter(true);

        // Linear horizontal motion combined with accelerating vertical motion makes the image
        // travel along a curve rather than a straight line.
        TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, y);
        translateY.setInterpolator(new AccelerateInterpolator());
        translateY.setRepeatCount(0);
        translateX.setFillAfter(true);

        // Passing false keeps each child animation's own interpolator; setDuration on the set
        // gives both parts 400 ms.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateY);
        animationSet.addAnimation(translateX);
        animationSet.setDuration(400);

        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The image is hidden at the end, and 'cart' is broadcast only when a goods item
                // was recorded, so cartReceiver redraws the bar after the animation lands.
                view.setVisibility(View.GONE);
                if (selectedGoods != null) {
                    Intent intent = new Intent("cart");
                    context.sendBroadcast(intent);
                }
            }
        });
    }


}
