/*
 * Shows one shop, found through the intent's psam extra, as a category menu beside a paged goods
 * list, with a collapsible shop-detail panel and a cart bar that leads to payment. Loading is a
 * chain: searchShops fills the shop details and calls loadShopByPsam, whose categories then start
 * loadGoods. Each success or failure decides which of the content, error and not-found views show.
 * Flags such as shopLoaded, menuLoading, isRefreshing and fromPullRefresh, together with pageNo
 * and the category ids, are shared by these callbacks and by the click, pull and resume handlers
 * that start new loads. "cart" broadcasts reach the registered receiver, which refreshes the badge
 * and the list.
 */
package com.fenvetix.side.activity.home.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.FreshVelocityListAdapter;
import com.fenvetix.side.activity.home.adapter.ShopAdapter;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.ShopGoodChilden;
import com.fenvetix.side.activity.home.bean.ShopGoodMenu;
import com.fenvetix.side.activity.home.bean.Stores;
import com.fenvetix.side.activity.home.bll.LKLSearchRequest;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.AutofitTextView;
import com.fenvetix.side.activity.home.widget.CartPopWindow2;
import com.fenvetix.side.activity.home.widget.CartPopWindow2$onAddCartFailureClickListener;
import com.fenvetix.side.activity.home.widget.CartPopWindow2$onConfirmClickListener;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.common.GsonUtil;
import com.fenvetix.ui.component.PinnedHeaderExpandableListView;
import com.fenvetix.ui.dialog.CustomDialog;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivity extends AppBaseActivity implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        PullToRefreshBase.OnRefreshListener2 {

    // 左边分类
    @InjectView(R.id.goodsMenu)
    PinnedHeaderExpandableListView goodsMenu;
    /**
     * Stays null until the first successful category response and is rebuilt on each later one.
     * The menu has no children to click before then.
     */
    public ShopAdapter shopMenuAdapter;
    /**
     * Holds only groups with at least one child. Each category response appends to it before the
     * list is handed to a new adapter.
     */
    List<ShopGoodMenu> shopMenus = new ArrayList<ShopGoodMenu>();
    // 右边商品
    @InjectView(R.id.goodsList)
    PullToRefreshListView goodsList;
    /**
     * 1-based page number sent with each goods request. Pull-down and category clicks reset it to
     * 1, and pull-up advances it only while hasMoreGoods is true.
     */
    int pageNo = 1;
    /**
     * True when the last pull-up advanced pageNo, so a failed load can step it back.
     */
    private boolean pageAdvanced = false;
    /**
     * Page size is sent as text: 50 goods per request.
     */
    private String pageSize = String.valueOf(50);
    /**
     * Both ids stay empty until a menu child is clicked. They then hold that child's
     * tvirtualcateid and its group's, and every goods request sends them as they stand.
     */
    private String categoryId = "";
    private String parentCategoryId = "";

    /**
     * Adapter over goodsItems. It is created in initViews with the starting businessStatus and is
     * switched through setDisplayMode once the shop's own status arrives.
     */
    FreshVelocityListAdapter goodsAdapter;
    ArrayList<GoodsBean> goodsItems = new ArrayList<GoodsBean>();
    /**
     * Set from the last goods response: false when that response held no goods, which stops the
     * next pull-up from advancing pageNo.
     */
    public boolean hasMoreGoods = true;
    /**
     * When true, the next goods response or failure clears goodsItems first, so the list is
     * replaced; when false, new goods are appended. Pull-down and category clicks set it, and
     * pull-up clears it.
     */
    public boolean isRefreshing = false;
    /**
     * When true, loadGoods shows no progress indicator and does not scroll back to the top. Pull
     * gestures set it, and category clicks clear it.
     */
    boolean fromPullRefresh = false;
    /**
     * True once a shop response not marked far has been applied. It gates the shop-name toggle and
     * sends the error button to loadShopByPsam instead of searchShops.
     */
    public boolean shopLoaded = false;
    /**
     * Set true when a category response succeeds and false when one fails, so the error button
     * re-requests categories only while they are not loaded.
     */
    public boolean menuLoading = false;
    /**
     * Business status from the shop response; 0 brings up the closed-shop dialog. It starts at 1
     * and is passed to the goods adapter and to every cart popup.
     */
    int businessStatus = 1;

    @InjectView(R.id.backBtn)
    ImageView backBtn;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.tv_errMsg)
    TextView errMessage;
    @InjectView(R.id.rl_content_error)
    Button errBtn;
    /**
     * Shop key read from the intent extra "psam". It is reused by the category and goods requests
     * and by the retry button.
     */
    String psam;

    @InjectView(R.id.home_fail)
    LinearLayout errLayout;

    // 购物车数量
    @InjectView(R.id.tv_count)
    TextView tv_count;
    @InjectView(R.id.img_cart)
    ImageView img_cart;
    @InjectView(R.id.rightErrorView)
    LinearLayout rightErrorView;
    @InjectView(R.id.rightErrorBtn)
    Button rightErrorBtn;
    @InjectView(R.id.rightErrorMessage)
    TextView rightErrorMessage;
    @InjectView(R.id.shadeView)
    View shadeView;

    @InjectView(R.id.detail_price)
    AutofitTextView detail_price;
    @InjectView(R.id.gouwuche_layout)
    View gouwuche_layout;
    @InjectView(R.id.btn_ok)
    Button btn_ok;
    @InjectView(R.id.shoppingView)
    View shoppingView;
    @InjectView(R.id.headerView)
    RelativeLayout headerView;
    // 店铺详情
    @InjectView(R.id.shop_detail)
    LinearLayout shopDetailView;
    @InjectView(R.id.shop_user_phone_layout)
    LinearLayout shopUserMobileView;
    @InjectView(R.id.shop_mobile)
    TextView shopUserMobile;
    @InjectView(R.id.shop_user_name)
    TextView shopUserName;
    @InjectView(R.id.shop_user_address)
    TextView shopUserAddress;
    @InjectView(R.id.shopdetailShade)
    View shopdetailShade;
    @InjectView(R.id.title_right_img)
    ImageView sanjiaoIcon;
    @InjectView(R.id.shop_icon)
    ImageView shopIcon;
    @InjectView(R.id.expressHomeView)
    LinearLayout expressHomeView;
    @InjectView(R.id.arrShopView)
    LinearLayout arrShopView;
    @InjectView(R.id.nightshopView)
    LinearLayout nightshopView;
    @InjectView(R.id.downSaleView)
    LinearLayout downSaleView;
    @InjectView(R.id.shopNotFoundView)
    LinearLayout shopNotFindView;
    @InjectView(R.id.shop_head)
    LinearLayout shopHeadView;
    @InjectView(R.id.btn_found_location)
    Button shopLocationBtn;
    @InjectView(R.id.shop_business_hours_text)
    TextView bussinessTime;
    @InjectView(R.id.freight_msg_text)
    TextView freightMsg;
    @InjectView(R.id.first_order_msg_text)
    TextView firstOrderMsg;
    /**
     * Replaced by a new popup on every plus tap. Its dismiss listener hides shadeView again.
     */
    public CartPopWindow2 cartPopWindow;
    /**
     * Goods item of the latest add animation. onAnimationEnd broadcasts "cart" only once this has
     * been set.
     */
    GoodsBean selectedGoods;
    /**
     * Overlay that carries the flying add icons. It is created on first use and reused afterwards.
     */
    private ViewGroup animationLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontsManager.applyToActivity(this);
        setContentView(R.layout.activity_shop_detail);
        // initViews must run before bindClickListeners, because the latter sets plusClickListener
        // on the goodsAdapter that initViews creates.
        initViews();
        bindClickListeners();

        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }
    }

    private void bindClickListeners() {

        shopLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the location screen and closes this one rather than leaving it underneath.
                BusinessLauncher.getInstance().launchActivity(".activity.home.ui.Location");
                finish();
            }
        });

        shopUserMobileView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes the number shown in the detail panel. After the user taps the dialog's
                // single call button, the tap is logged as kUMStoreCall and the trimmed number is
                // dialled through ACTION_CALL.
                final String mobile = shopUserMobile.getText().toString().trim();

                CustomDialog.show(ShopDetailActivity.this, "", mobile + "",
                        "取消",
                        null,
                        new String[]{"呼叫"},
                        true,
                        new CustomDialog.OnAlertViewClickListener[]{new CustomDialog.OnAlertViewClickListener() {

                            @Override
                            public void onClick() {
                                MobclickAgent.onEvent(ShopDetailActivity.this,
                                        "kUMStoreCall");
                                Intent intent = new Intent(
                                        Intent.ACTION_CALL,
                                        Uri.parse("tel:" + mobile));
                                startActivity(intent);
                            }
                        }});
            }
        });

        shopName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Before a shop has loaded the detail panel is empty, so taps on the name are
                // ignored.
                if (shopLoaded) {
                    toggleShopDetail();
                }
            }
        });

        shopdetailShade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the shade closes the panel, but only while it is showing.
                if (shopLoaded && shopDetailView.getVisibility() == View.VISIBLE) {
                    hideShopDetail();
                }
            }
        });

        errBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Retry routing: with the shop loaded, categories and then goods are requested
                // again, unless the categories already loaded. Without a shop, the whole chain
                // restarts from searchShops.
                if (shopLoaded) {
                    if (!menuLoading) {
                        loadShopByPsam();
                    }
                } else {
                    searchShops(psam);
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ShopDetailActivity.this.onBackPressed();
            }
        });
        // Shared by the pay button and the cart area. An empty cart only shows a toast. When login
        // is required and missing, the login page starts with request code 3000 so
        // onActivityResult can continue to payment; otherwise payment opens directly.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(ShopDetailActivity.this, "kUMStoreToPay");
                List<GoodsBean> goodsList = SideApplication.getInstance()
                        .getCartGoods();
                if (goodsList == null || goodsList.size() == 0) {
                    ToastUtil.show(ShopDetailActivity.this, "购物不能为空");
                } else {
                    ApplicationEx appEx = ApplicationEx.getInstance();
                    if (appEx.isLoginRequired() && !appEx.getSession().isLoggedIn()) {
                        BusinessLauncher.getInstance().launchForResult("loginPage", new Intent(),
                                3000);
                    } else {
                        BusinessLauncher.getInstance().launchActivity(
                                ".activity.business.order.OrderPayment");
                    }
                }

            }

        };
        btn_ok.setOnClickListener(clickListener);
        gouwuche_layout.setOnClickListener(clickListener);

        // Each plus tap builds a fresh popup for that goods item with the current businessStatus.
        // Confirming adds the item to the cart, and the shade shown behind the popup is hidden
        // again on dismiss.
        goodsAdapter.plusClickListener = new FreshVelocityListAdapter.OnPlusClickListener() {

            @Override
            public void onPlusClick(GoodsBean goodsBean) {
                cartPopWindow = new CartPopWindow2(ShopDetailActivity.this,
                        goodsBean, true, businessStatus);
                cartPopWindow.confirmClickListener = new CartPopWindow2$onConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        cartPopWindow.addToCart();
                    }
                };
                cartPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        shadeView.setVisibility(View.GONE);
                    }
                });

                cartPopWindow.addCartFailureClickListener = new CartPopWindow2$onAddCartFailureClickListener() {
                };

                if (cartPopWindow.isShowing()) {
                    cartPopWindow.dismiss();
                } else {
                    cartPopWindow.showAtLocation(shoppingView,
                            Gravity.BOTTOM, 0, 0);
                    shadeView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, an empty or missing cart also launches "home"; finish
        // then closes this screen in either case.
        super.onBackPressed();
        List<GoodsBean> goodsList = SideApplication.getInstance()
                .getCartGoods();
        if (goodsList == null || goodsList.size() <= 0) {
            BusinessLauncher.getInstance().launch("home");
        }
        finish();
    }

    public void toggleShopDetail() {
        if (shopDetailView.getVisibility() == View.VISIBLE) {
            hideShopDetail();
        } else {
            showShopDetail();
        }
    }

    /**
     * The panel goes GONE at once while its slide-up animation plays. The shade is removed 600 ms
     * later, and only if the panel is still hidden, so showing the panel again within that time
     * keeps the shade.
     */
    public void hideShopDetail() {
        shopDetailView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.shop_slide_up));
        shopDetailView.setVisibility(View.GONE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shopDetailView.getVisibility() == View.GONE) {
                    shopdetailShade.setVisibility(View.GONE);
                }
            }
        }, 600);
        sanjiaoIcon.setBackgroundResource(R.drawable.title_down_icon);
    }

    /**
     * Plays the slide-down animation, shows the panel together with its shade and turns the title
     * arrow up; hideShopDetail undoes each step.
     */
    public void showShopDetail() {
        shopDetailView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.shop_slide_down));
        shopDetailView.setVisibility(View.VISIBLE);
        if (shopDetailView.getVisibility() == View.VISIBLE) {
            shopdetailShade.setVisibility(View.VISIBLE);
        }
        sanjiaoIcon.setBackgroundResource(R.drawable.title_up_icon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues the pay flow after the login started with request code 3000, but only for
        // result code 666. The cart is checked again before payment opens.
        if (requestCode == 3000 && resultCode == 666) {
            List<GoodsBean> goodsList = SideApplication.getInstance()
                    .getCartGoods();
            if (goodsList != null && goodsList.size() > 0) {
                BusinessLauncher.getInstance().launchActivity(
                        ".activity.business.order.OrderPayment");
            } else {
                ToastUtil.show(this, "购物不能为空");
            }

        }
    }

    private void initViews() {
        sanjiaoIcon.setBackgroundResource(R.drawable.title_down_icon);
        // Removes the default expand arrows from the category groups.
        goodsMenu.setGroupIndicator(null);
        goodsMenu.setOnChildClickListener(this);
        goodsMenu.setOnGroupClickListener(this);
        // Hidden until loadShopByPsam fills the menu; INVISIBLE keeps its space in the layout
        // while hidden.
        goodsMenu.setVisibility(View.INVISIBLE);
        goodsMenu.setVerticalScrollBarEnabled(false);
        goodsList.setOnRefreshListener(this);
        // Both pull directions are on: pulling down reloads page 1 and pulling up fetches the next
        // page.
        goodsList.setMode(PullToRefreshBase.Mode.BOTH);

        goodsAdapter = new FreshVelocityListAdapter(this, goodsItems, true,
                businessStatus);
        goodsAdapter.setAnimationListener(animationListener);
        goodsList.setAdapter(goodsAdapter);

        Intent it = getIntent();
        if (it != null) {
            psam = it.getStringExtra("psam");
            // Without a non-empty psam extra nothing is requested, and the screen keeps its
            // initial state.
            if (!TextUtils.isEmpty(psam)) {
                searchShops(psam);
            }
        }
        // Registered here and unregistered in onDestroy. The receiver refreshes the badge and
        // goods list on each "cart" broadcast.
        cartReceiver = new ShopDetailActivity$MyReceiver(this);
        registerReceiver(cartReceiver, new IntentFilter("cart"));
        refreshCartBadge();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefreshing = true;
        fromPullRefresh = true;
        // Together with isRefreshing, this makes the response replace the whole list with page 1.
        pageNo = 1;
        loadGoods();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Records whether pageNo moved, so loadGoods can undo the step on failure. Example: with
        // hasMoreGoods true and pageNo 2, pageNo becomes 3 and pageAdvanced true; if that load
        // fails, pageNo returns to 2. With no more goods, pageNo stays where it is.
        pageAdvanced = hasMoreGoods;
        if (hasMoreGoods) {
            pageNo++;
        }
        isRefreshing = false;
        fromPullRefresh = true;
        loadGoods();
    }

    /**
     * true shows the full-screen error with its retry button and hides both lists; false shows
     * both lists. Either way the not-found view is hidden and the head background turns white.
     */
    public void showErrorState(boolean showError) {
        shopHeadView.setBackgroundColor(getResources().getColor(R.color.white));
        if (showError) {
            errLayout.setVisibility(View.VISIBLE);
            goodsMenu.setVisibility(View.GONE);
            goodsList.setVisibility(View.GONE);
            shopNotFindView.setVisibility(View.GONE);
        } else {
            errLayout.setVisibility(View.GONE);
            goodsMenu.setVisibility(View.VISIBLE);
            goodsList.setVisibility(View.VISIBLE);
            shopNotFindView.setVisibility(View.GONE);
        }
    }

    /**
     * Error shown in place of the goods list only. Type 1 means a load returned no goods and
     * offers no retry. Any other type shows the second message with a retry button, and for type
     * 0, a failed load, the retry starts again from page 1. Callers pass -1 with show false to
     * hide it.
     */
    public void showRightError(final int errorType, boolean show) {
        if (show) {
            rightErrorView.setVisibility(View.VISIBLE);
            goodsList.setVisibility(View.GONE);

            if (errorType == 1) {
                rightErrorMessage.setText(getResources().getString(
                        R.string.shop_no_goods));
                rightErrorBtn.setVisibility(View.GONE);
            } else {
                rightErrorMessage.setText(getResources().getString(
                        R.string.shop_no_goods2));
                rightErrorBtn.setVisibility(View.VISIBLE);
            }

            rightErrorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (errorType == 0) {
                        pageNo = 1;
                    }
                    loadGoods();
                }
            });
        } else {
            rightErrorView.setVisibility(View.GONE);
            goodsList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without a SideApplication location, because both coordinates are read from it
     * directly.
     */
    private void searchShops(String searchPsam) {
        if (SideApplication.getInstance().location == null) {
            return;
        }
        BusinessRequest request = LKLSearchRequest.requestShopInfo(this,
                searchPsam,
                String.valueOf(SideApplication.getInstance().location
                        .getLongitude()),
                String.valueOf(SideApplication.getInstance().location
                        .getLatitude()));
        request.setRequestEvents(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest httpRequest) {
                super.onSuccess(httpRequest);
                sanjiaoIcon.setVisibility(View.VISIBLE);
                shoppingView.setVisibility(View.VISIBLE);

                // The body is parsed as one Stores object. An empty body only marks the shop as
                // not loaded and leaves the views unchanged.
                String result = httpRequest.getResponse().getResultData().toString();
                if (!TextUtils.isEmpty(result)) {
                    Stores stores = (Stores) GsonUtil.fromJson(result, Stores.class);
                    // A shop flagged far is not shown: only the not-found view stays visible, the
                    // cart bar is hidden and shopLoaded keeps its previous value.
                    if (stores.getIsFar() == 1) {
                        shopNotFindView.setVisibility(View.VISIBLE);
                        goodsMenu.setVisibility(View.GONE);
                        goodsList.setVisibility(View.GONE);
                        errLayout.setVisibility(View.GONE);
                        shoppingView.setVisibility(View.GONE);
                    } else {

                        // The status has to be stored before setDisplayMode and before any cart
                        // popup is built, since both use businessStatus.
                        businessStatus = stores.getIsInBusiness();

                        if (businessStatus == 0) {
                            CustomDialog.show(ShopDetailActivity.this,
                                    "提示", "该小店休息中，不接受订单", "知道了",
                                    null, null, true, null).show();
                        }
                        goodsAdapter.setDisplayMode(businessStatus);

                        shopName.setText(stores.getName());

                        shopUserName.setText(stores.getName());
                        shopUserMobile.setText(stores
                                .getContactPhone());
                        shopUserAddress.setText(stores.getAddress());
                        bussinessTime.setText(stores.getBusinessTime());
                        freightMsg.setText(stores.getFreightMsg());
                        firstOrderMsg.setText(stores.getFirstOrderMsg());

                        sanjiaoIcon.setVisibility(View.VISIBLE);
                        // The home-delivery view appears whenever the flag is anything but 1. The
                        // night and down-sale views below appear only for exactly 1 and are hidden
                        // for every other value.
                        if (stores
                                .getIsHomeDelivery() != 1) {
                            expressHomeView.setVisibility(View.VISIBLE);
                        } else {
                            expressHomeView.setVisibility(View.GONE);
                        }
                        if (stores.getIsNight() == 0) {
                            nightshopView.setVisibility(View.GONE);
                        } else if (stores.getIsNight() == 1) {
                            nightshopView.setVisibility(View.VISIBLE);
                        } else {
                            nightshopView.setVisibility(View.GONE);
                        }
                        if (stores.getIsDownSale() == 0) {
                            downSaleView.setVisibility(View.GONE);
                        } else if (stores.getIsDownSale() == 1) {
                            downSaleView.setVisibility(View.VISIBLE);
                        } else {
                            downSaleView.setVisibility(View.GONE);
                        }
                        ImageLoader.getInstance().displayImage(
                                stores.getImgUrl(), shopIcon,
                                ImageLoaderUtils.getDefaultOptions());
                        shopLoaded = true;
                        shopHeadView
                                .setBackgroundColor(getResources().getColor(R.color.white));
                        // Categories are requested only when the response carries a psam, although
                        // the request itself sends the psam field read from the intent.
                        if (!TextUtils.isEmpty(stores.getPsam())) {
                            loadShopByPsam();
                        }
                    }
                } else {
                    shopLoaded = false;
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, BaseException exception) {
                super.onFailure(httpRequest, exception);
                // An empty error message shows the retryable error layout with the cart bar. A
                // non-empty message shows the not-found view with the cart bar hidden.
                String errorMsg = httpRequest.getResponse().getErrorMessage();
                shopLoaded = false;
                if (TextUtils.isEmpty(errorMsg)) {
                    showErrorState(true);
                    sanjiaoIcon.setVisibility(View.VISIBLE);
                    shoppingView.setVisibility(View.VISIBLE);
                    shopName.setText("获取店铺详情失败");
                } else {
                    shopName.setText("店铺详情");
                    shopNotFindView.setVisibility(View.VISIBLE);
                    goodsMenu.setVisibility(View.GONE);
                    goodsList.setVisibility(View.GONE);
                    errLayout.setVisibility(View.GONE);
                    shoppingView.setVisibility(View.GONE);
                }
            }
        });

        request.execute();
    }

    public void loadShopByPsam() {
        if (SideApplication.getInstance().location != null) {
            BusinessRequest request = LKLSearchRequest.requestVirtualCategories(this,
                    psam,
                    String.valueOf(SideApplication.getInstance().location
                            .getLongitude()),
                    String.valueOf(SideApplication.getInstance().location
                            .getLatitude()));
            request.setRequestEvents(new IHttpRequestEvents() {
                @Override
                public void onSuccess(HttpRequest httpRequest) {
                    super.onSuccess(httpRequest);

                    try {
                        // Null result data skips the menu rebuild, but the code below still shows
                        // the menu and loads goods.
                        if (httpRequest.getResponse().getResultData() != null) {
                            sanjiaoIcon.setVisibility(View.VISIBLE);
                            shoppingView.setVisibility(View.VISIBLE);
                            String result = httpRequest.getResponse().getResultData()
                                    .toString();
                            JSONArray result_json_array = new JSONArray(result);

                            for (int i = 0; i < result_json_array.length(); i++) {
                                JSONObject result_json = result_json_array
                                        .getJSONObject(i);
                                ShopGoodMenu shopGoodMenu = (ShopGoodMenu) GsonUtil
                                        .fromJson(result_json.toString(),
                                                ShopGoodMenu.class);
                                // Groups without children are dropped, so every group in the
                                // adapter has at least one clickable child.
                                if (shopGoodMenu.getChildren() != null
                                        && shopGoodMenu.getChildren()
                                        .size() > 0) {
                                    shopMenus.add(shopGoodMenu);
                                }
                            }

                            shopMenuAdapter = new ShopAdapter(shopMenus,
                                    ShopDetailActivity.this);
                            goodsMenu.setAdapter(shopMenuAdapter);
                            // Every group is expanded, so all categories are listed without extra
                            // taps.
                            for (int i = 0; i < shopMenuAdapter.getGroupCount(); i++) {
                                goodsMenu.expandGroup(i);
                            }
                        }
                        // -1 for both clears any highlighted group and child in the menu.
                        if (shopMenuAdapter != null) {
                            shopMenuAdapter.setSelectedGroup(-1);
                            shopMenuAdapter.setSelectedChild(-1);
                        }
                        goodsMenu.setVisibility(View.VISIBLE);
                        menuLoading = true;
                        showErrorState(false);
                        loadGoods();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpRequest httpRequest, BaseException exception) {
                    super.onFailure(httpRequest, exception);
                    menuLoading = false;
                    String errorMsg = httpRequest.getResponse().getErrorMessage();
                    // Same split as in searchShops, except that the not-found case also clears
                    // shopLoaded, so the next retry restarts from searchShops.
                    if (TextUtils.isEmpty(errorMsg)) {
                        sanjiaoIcon.setVisibility(View.VISIBLE);
                        showErrorState(true);
                        shoppingView.setVisibility(View.VISIBLE);
                    } else {
                        shopLoaded = false;
                        shopName.setText("店铺详情");
                        shopNotFindView.setVisibility(View.VISIBLE);
                        goodsMenu.setVisibility(View.GONE);
                        goodsList.setVisibility(View.GONE);
                        errLayout.setVisibility(View.GONE);
                        shoppingView.setVisibility(View.GONE);
                    }
                }
            });
            request.execute();
        }
    }

    /**
     * Requests page pageNo of goods for psam, filtered by the current category ids. It reads
     * SideApplication's location directly, so that location must be non-null. pageAdvanced is
     * taken and cleared at once, so only the load started by a pull-up can undo that pull-up's
     * page step.
     */
    final void loadGoods() {
        final boolean advancedPage = pageAdvanced;
        pageAdvanced = false;
        BusinessRequest request = LKLSearchRequest.requestShopGoodsInfo(this,
                psam,
                String.valueOf(SideApplication.getInstance().location.getLongitude()),
                String.valueOf(SideApplication.getInstance().location.getLatitude()),
                String.valueOf(pageNo),
                pageSize,
                categoryId,
                parentCategoryId);
        // Category and resume loads show progress, while pull loads rely on the pull indicator
        // that onRefreshComplete ends.
        request.setShowProgress(!fromPullRefresh);
        request.setRequestEvents(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest httpRequest) {
                super.onSuccess(httpRequest);

                if (httpRequest.getResponse().getResultData() != null) {
                    String result = httpRequest.getResponse().getResultData()
                            .toString();

                    // isRefreshing is read when the response arrives, not when the request was
                    // made, and decides between replacing and appending.
                    if (isRefreshing) {
                        goodsItems.clear();
                    }
                    goodsList.onRefreshComplete();

                    try {
                        JSONObject result_json = new JSONObject(
                                result);
                        JSONArray result_json_array = result_json
                                .optJSONArray("goodsList");
                        // A missing goodsList array counts as empty, which sets hasMoreGoods to
                        // false.
                        if (result_json_array == null) {
                            result_json_array = new JSONArray();
                        }
                        if (result_json_array.length() == 0) {
                            hasMoreGoods = false;
                        } else {
                            hasMoreGoods = true;
                        }
                        for (int i = 0; i < result_json_array
                                .length(); i++) {
                            JSONObject result_json2 = result_json_array
                                    .getJSONObject(i);
                            GoodsBean goodsBean = (GoodsBean) GsonUtil
                                    .fromJson(result_json2
                                                    .toString(),
                                            GoodsBean.class);
                            goodsItems.add(goodsBean);
                        }

                        // The empty message depends on the whole list, so an empty later page
                        // leaves the earlier goods on screen.
                        if (goodsItems.size() == 0) {
                            showRightError(1, true);
                        } else {
                            showRightError(-1, false);
                        }
                        goodsAdapter.setGoods(goodsItems);
                        goodsList.setVisibility(View.VISIBLE);
                        // Category and resume loads scroll back to the first item, while pull
                        // loads keep the current position.
                        if (!fromPullRefresh) {
                            ((ListView) goodsList
                                    .getRefreshableView())
                                    .setSelection(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest httpRequest, BaseException exception) {
                super.onFailure(httpRequest, exception);
                if (isRefreshing) {
                    goodsItems.clear();
                }
                goodsAdapter.setGoods(goodsItems);
                goodsList.onRefreshComplete();
                // Steps back only a page that the preceding pull-up advanced, and never below 1.
                if (advancedPage && pageNo > 1) {
                    pageNo--;
                }
                // With goods still listed, a failure only ends the refresh. With none, type 0
                // offers a retry from page 1.
                if (goodsItems.size() == 0) {
                    showRightError(0, true);
                } else {
                    showRightError(-1, false);
                }
            }
        });
        request.execute();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Highlights the clicked position even when the adapter returns null for it. Only when
        // both group and child exist does it set the category ids and reload from page 1,
        // replacing the list with progress shown. Returning false leaves the click unconsumed.
        ShopGoodMenu group = shopMenuAdapter.getMenu(groupPosition);
        ShopGoodChilden child = shopMenuAdapter.getChildItem(
                groupPosition, childPosition);
        shopMenuAdapter.setSelectedGroup(groupPosition);
        shopMenuAdapter.setSelectedChild(childPosition);
        shopMenuAdapter.notifyDataSetChanged();
        if (group != null && child != null) {
            MobclickAgent.onEvent(this, "kUMStoreClassify"
                    + child.getTvirtualcateid());
            pageNo = 1;
            categoryId = String.valueOf(child.getTvirtualcateid());
            parentCategoryId = String.valueOf(group
                    .getTvirtualcateid());
            isRefreshing = true;
            fromPullRefresh = false;
            loadGoods();
        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Goods reload on resume only when a location exists and SideApplication's fontsRequested
        // flag is set. The flag is cleared on every resume, so one set flag causes at most one
        // reload.
        if (SideApplication.getInstance().location != null) {
            if (SideApplication.getInstance().fontsRequested) {
                loadGoods();
            }
        }
        SideApplication.getInstance().fontsRequested = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews.
        unregisterReceiver(cartReceiver);
    }

    // 加载购物车数量
    public void refreshCartBadge() {
        // The badge counts units, not lines: cart entries with chooseCount 2 and 3 show "5". A
        // positive total enables the pay button and shows the cart total formatted into
        // shopdetail_price. A zero total clears the badge and price and disables the pay button.
        List<GoodsBean> goodsList = SideApplication.getInstance()
                .getCartGoods();
        int goodsCount = 0;
        if (goodsList != null && goodsList.size() > 0) {
            for (GoodsBean goods : goodsList) {
                goodsCount += goods.chooseCount;
            }
        }

        if (goodsCount > 0) {
            img_cart.setImageResource(R.drawable.cart);
            com.fenvetix.side.activity.home.utils.AnimationUtils
                    .startAnimation(tv_count);
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText("" + goodsCount);
            btn_ok.setEnabled(true);
            String price = String.format(getResources().getString(
                            R.string.shopdetail_price),
                    StringUtil.formatAmount(SideApplication
                            .getInstance().getCartTotalPrice()));
            detail_price.setText(price);
            detail_price.setTextColor(getResources().getColor(
                    R.color.cate_text_red));
            btn_ok.setEnabled(true);
            btn_ok.setText(R.string.go_pay);
        } else {
            img_cart.setImageResource(R.drawable.cart2);
            tv_count.setVisibility(View.INVISIBLE);
            tv_count.setText("");
            detail_price.setText("");
            detail_price.setTextColor(getResources().getColor(
                    R.color.btn_content_color_black));
            btn_ok.setEnabled(false);
            btn_ok.setText(R.string.good_detail_empty);
        }
    }

    private ShopDetailActivity$MyReceiver cartReceiver;

    // 加入购物车动画
    // 创建动画层
    private ViewGroup createAnimationLayer() {
        // A transparent full-size layout added on top of the window's decor view, so the flying
        // icon can cross the list and the cart bar.
        ViewGroup rootView = (ViewGroup) ShopDetailActivity.this
                .getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    private View placeAnimationView(ViewGroup animLayout, View view,
                                    int[] startLocation) {
        // Positions the view through margins, with the start location as x and y; animLayout
        // itself is not read here.
        int x = startLocation[0];
        int y = startLocation[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    private FreshVelocityListAdapter.IOnAnimationListener animationListener = new FreshVelocityListAdapter.IOnAnimationListener() {

        @Override
        public void onAddAnimation(View view, int[] parentShoppingView,
                                   GoodsBean goodsBean) {
            // The flight starts before goodsBean is stored, but the store still happens before the
            // animation can end and check selectedGoods.
            animateToCart(view, parentShoppingView);
            selectedGoods = goodsBean;
        }
    };

    private void animateToCart(View v, int[] startLocation) {
        if (animationLayer == null) {
            animationLayer = this.createAnimationLayer();
        }

        // A new icon is created and added to the shared layer for every add, so overlapping adds
        // each get their own icon.
        final ImageView qulu_icon = new ImageView(this);
        qulu_icon.setImageResource(R.drawable.add_btn);
        qulu_icon.setAlpha(0.8f);
        animationLayer.addView(qulu_icon);
        final View view = placeAnimationView(animationLayer, qulu_icon,
                startLocation);
        int[] endLocation = new int[2];
        img_cart.getLocationInWindow(endLocation);
        // Offsets are relative to the start point. Example: a start at (100, 800) and the cart
        // icon at (40, 1200) give endX = 40 + 54 - 100 = -6 and endY = 1200 + 27 - 800 = 427.
        int endX = endLocation[0] + 54 - startLocation[0];
        int endY = endLocation[1] + 27 - startLocation[1];

        // Horizontal movement is linear while vertical movement accelerates, so the icon travels
        // on a curve toward the cart rather than a straight line.
        TranslateAnimation toXAnimation = new TranslateAnimation(0, endX, 0,
                0);
        toXAnimation.setInterpolator(new LinearInterpolator());
        toXAnimation.setRepeatCount(0);
        toXAnimation.setFillAfter(true);
        TranslateAnimation toYAnimation = new TranslateAnimation(0, 0, 0,
                endY);
        toYAnimation.setInterpolator(new AccelerateInterpolator());
        toYAnimation.setRepeatCount(0);
        toXAnimation.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(toYAnimation);
        set.addAnimation(toXAnimation);

        // The duration applies to both child animations, so they finish together after 400 ms.
        set.setDuration(400);
        view.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is hidden when it lands, and the "cart" broadcast then reaches the
                // receiver, which updates the badge and the goods list.
                view.setVisibility(View.GONE);
                if (selectedGoods != null) {
                    context.sendBroadcast(new Intent("cart"));
                }

            }
        });
    }
}
