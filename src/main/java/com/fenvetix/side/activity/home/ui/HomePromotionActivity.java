/*
 * Hosts a web promotion page inside a Cordova web view, with a native shopping-cart bar below it.
 * onCreate builds the page URL from intent extras and the device location, loads it and registers
 * a receiver for the "cart" broadcast. When the page calls addGoods, an item goes into the shared
 * cart and "cart" is broadcast, so refreshCart redraws the badge, total price and pay button.
 * goodsDetails instead posts a message so the handler opens the cart popup. The pay buttons go to
 * order payment, through the login page first when needed, and onActivityResult resumes that flow
 * or opens the share dialog.
 */
package com.fenvetix.side.activity.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.LogUtil.log;
import com.fenvetix.core.cordova.cordova.CordovaWebView;
import com.fenvetix.core.cordova.cordova.CordovaWebViewClient;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.activity.MyBaseCordovaWebActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.platform.pay.PayUtils;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.business.pay.WxUtils;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.home.utils.AnimationUtils;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogItemClickListener;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.AutofitTextView;
import com.fenvetix.side.activity.home.widget.CartPopWindow2;
import com.fenvetix.side.activity.home.widget.CartPopWindow2$onAddCartFailureClickListener;
import com.fenvetix.side.activity.home.widget.CartPopWindow2$onConfirmClickListener;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.component.NavigationBar;
import com.fenvetix.ui.dialog.DialogUtil;
import com.fenvetix.ui.dialog.ProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

public class HomePromotionActivity extends MyBaseCordovaWebActivity {
    @InjectView(R.id.img_cart)
    ImageView img_cart;
    @InjectView(R.id.tv_count)
    TextView tv_count;
    @InjectView(R.id.btn_ok)
    Button btn_ok;
    @InjectView(R.id.detail_price)
    AutofitTextView detail_price;
    /**
     * Non-null only while the popup is showing; the handler checks it to avoid opening a second
     * one, and the dismiss listener resets it.
     */
    CartPopWindow2 cartPopWindow;
    View errorView;
    @InjectView(R.id.content_view)
    FrameLayout mContentView;
    @InjectView(R.id.shade_view)
    View mShadeView;
    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity;
     * goodsDetails posts here so the popup is built inside handleMessage on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 carries the GoodsBean from goodsDetails; any other what value only
                // reaches super.
                case 0:
                    GoodsBean bean = (GoodsBean) msg.obj;
                    // A second details request while the popup is open is dropped, since the popup
                    // already exists.
                    if (cartPopWindow == null) {
                        cartPopWindow = new CartPopWindow2(HomePromotionActivity.this, bean, false);
                        cartPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                // Hides the dim overlay and clears the field so the next message
                                // can open a fresh popup.
                                mShadeView.setVisibility(View.GONE);
                                cartPopWindow = null;
                            }
                        });
                        cartPopWindow.confirmClickListener = new CartPopWindow2$onConfirmClickListener() {

                            @Override
                            public void onConfirm() {
                                cartPopWindow.addToCart();
                            }

                        };
                        cartPopWindow.addCartFailureClickListener = new CartPopWindow2$onAddCartFailureClickListener() {

                        };
                        // The shade view dims the page behind the popup, which is anchored to the
                        // bottom of mContentView.
                        mShadeView.setVisibility(View.VISIBLE);
                        cartPopWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup, including receiver registration, happens only when an intent is present.
        if (getIntent() != null) {
            progressDialog = DialogUtil.showProgressDialog(getSupportFragmentManager(), getResources().getString(R.string.str_loading_data));
            progressDialog.setCancelable(true);
            applicationEx = ApplicationEx.getInstance();
            // The raw name is shown in the navigation bar below, before the same field is
            // URL-encoded for the query string.
            title = getIntent().getStringExtra("name");
            imgUrl = getIntent().getStringExtra("imgUrl");
            url = getIntent().getStringExtra("url");
            wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
            WxUtils.createWxApi(this);
            wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
            this.navigationBar.setTitle(title);
            // The page URL needs the longitude and latitude held by SideApplication, so this
            // location must already be set.
            location = SideApplication.getInstance().location;
            try {
                title = URLEncoder.encode(title, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // For example, a url of promo with longitude 120.1, latitude 30.2, imgUrl a.png and
            // title Sale becomes
            // promo?longitude=120.1&latitude=30.2&posterImg=a.png&posterName=Sale; only the title
            // is encoded, and the field keeps this full form for the reload button.
            url += "?longitude=" + location.getLongitude() + "&latitude=" + location.getLatitude() + "&posterImg=" + imgUrl
                    + "&posterName=" + title;
            appView.loadUrlIntoView(url);
            appView.setWebViewClient(new CordovaWebViewClient(this, appView) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    ((CordovaWebView) view).loadUrlIntoView(url, false);
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (progressDialog != null) {
                        progressDialog.showDialog();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (progressDialog != null) {
                        progressDialog.dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (progressDialog != null) {
                        progressDialog.dismissAllowingStateLoss();
                    }
                    // Swaps the web view for the error panel, whose reload button is wired in
                    // setRootView.
                    errorView.setVisibility(View.VISIBLE);
                    appView.setVisibility(View.GONE);
                }
            });

            // Pairs with the unregisterReceiver in onDestroy; addGoods sends this action after
            // each successful add.
            IntentFilter filter = new IntentFilter();
            filter.addAction("cart");
            registerReceiver(cartReceiver, filter);

            if (SideApplication.useFonts) {
                FontsManager.applyToActivity(this);
            }
        }
    }

    @Override
    public void onBack() {
        super.onBackPressed();
        MobclickAgent.onEvent(this, "kUMActivityBack");
        finish();
    }

    @Override
    public void onNavItemClick(NavigationBar.NavigationBarItem payload) {
        // The back item records the same event as onBack and finishes, and the base handler still
        // runs for every item.
        if (payload == NavigationBar.NavigationBarItem.back) {
            MobclickAgent.onEvent(this, "kUMActivityBack");
            finish();
        }
        super.onNavItemClick(payload);
    }

    @Override
    protected ViewGroup setRootView() {
        setContentView(R.layout.new_activity_promotion);
        ButterKnife.inject(this);
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        errorView = findViewById(R.id.ll_error);
        navigationBar.setOnNavBarClickListener(this);
        navigationBar.setNatigaytionBarBackground(this.getResources().getColor(R.color.header_tab));
        navigationBar.setBackButtonLeftBackground(R.drawable.back);
        navigationBar.setTitleTextColor(this.getResources().getColor(R.color.white));
        // Reload hides the error panel and loads the full url again; the web view is set INVISIBLE
        // rather than GONE while it loads.
        errorView.findViewById(R.id.bt_reload).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                appView.setVisibility(View.INVISIBLE);
                appView.loadUrlIntoView(url);
            }
        });
        return (FrameLayout) findViewById(R.id.web_content);
    }

    @OnClick({ R.id.btn_ok, R.id.btn_payment })
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
            case R.id.btn_payment:
                MobclickAgent.onEvent(this, "kUMActivityToPay");
                // Not logged in yet: log in first, then continue to payment in onActivityResult
                if (applicationEx.isLoginRequired() && !applicationEx.isLoggedIn()) {
                    // Request code 1000 is matched in onActivityResult, which opens payment only
                    // if the login returns result 666 and the user is now logged in.
                    BusinessLauncher.getInstance().launchForResult("loginPage", new Intent(), 1000);
                } else {
                    BusinessLauncher.getInstance().launch(".activity.business.order.OrderPayment");
                }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCart();
    }

    @Override
    public boolean addGoods(String result) {
        boolean isSuccess = false;
        log.d(" bus addGoods ", result);
        JSONArray jsonArray = JSON.parseArray(result);
        JSONObject jobj = jsonArray.getJSONObject(0);
        GoodsBean bean = new GoodsBean();
        bean.goodsId = jobj.getString("goodsId");
        bean.skuId = jobj.getString("skuId");
        // Here channelId fills terminalChannelId and psams fills selectPsam, unlike goodsDetails,
        // which keeps both names and reads platorself in lower case.
        bean.terminalChannelId = jobj.getString("channelId");
        bean.goodsName = jobj.getString("goodsName");
        bean.goodsImgUrl = jobj.getString("goodsImgUrl");
        bean.goodsSalePrice = jobj.getDoubleValue("goodsSalePrice");
        bean.selectPsam = jobj.getString("psams");
        bean.supplierId = jobj.getString("supplierId");
        bean.supplierName = jobj.getString("supplierName");
        bean.platOrSelf = jobj.getIntValue("platOrSelf");
        bean.isexpresstohome = jobj.getIntValue("isExpressToHome");
        bean.ispayafterarrival = jobj.getIntValue("ispayafterarrival");

        // One more than the bean's current cart count: an item already in the cart twice is added
        // with chooseCount 3.
        bean.chooseCount = SideApplication.getInstance().getCartItemCount(bean) + 1;
        // String.valueOf of a double is never empty (0.0 for zero), so only a missing psams value
        // rejects the item and shows a toast.
        if (!StringUtil.isEmptyOrNull(String.valueOf(bean.goodsSalePrice)) && !StringUtil.isEmptyOrNull(bean.selectPsam)) {
            SideApplication.getInstance()
                    .addToCart(bean);
            // The broadcast reaches cartReceiver, which calls refreshCart to redraw the bar.
            Intent intent = new Intent("cart");
            sendBroadcast(intent);
            isSuccess = true;
        } else {
            ToastUtil.showToast(HomePromotionActivity.this, "商品信息不完整");
        }
        return isSuccess;
    }

    @Override
    public boolean subGoods(String result) {
        return super.subGoods(result);
    }

    @Override
    public boolean goodsDetails(String result) {
        boolean isSuccess = false;
        log.d(" bus goodsDetails ", result);
        JSONArray jsonArray = JSON.parseArray(result);
        JSONObject jobj = jsonArray.getJSONObject(0);
        GoodsBean bean = new GoodsBean();
        bean.goodsId = jobj.getString("goodsId");
        bean.goodsPoolId = jobj.getString("goodsPoolId");
        bean.o2oId = jobj.getString("o2oId");
        bean.skuId = jobj.getString("skuId");
        bean.channelId = jobj.getString("channelId");
        bean.goodsName = jobj.getString("goodsName");
        bean.goodsImgUrl = jobj.getString("goodsImgUrl");
        bean.goodsSalePrice = jobj.getDoubleValue("goodsSalePrice");
        bean.psams = jobj.getString("psams");
        bean.supplierId = jobj.getString("supplierId");
        bean.supplierName = jobj.getString("supplierName");
        bean.platOrSelf = jobj.getIntValue("platorself");
        bean.isexpresstohome = jobj.getIntValue("isExpressToHome");
        bean.level = jobj.getString("level");
        bean.isFar = jobj.getString("isFar");
        bean.virtualCatId = jobj.getString("virtualCatId");
        if (!StringUtil.isEmptyOrNull(String.valueOf(bean.goodsSalePrice)) && !StringUtil.isEmptyOrNull(bean.psams)) {
            // Posting message 0 hands the bean to the handler, which builds and shows the cart
            // popup.
            handler.sendMessage(handler.obtainMessage(0, bean));
            isSuccess = true;
        } else {
            ToastUtil.showToast(HomePromotionActivity.this, "商品信息不完整");
        }
        return isSuccess;
    }

    public void refreshCart() {
        // The badge shows the sum of chooseCount, not the number of entries: entries of 2 and 3
        // give 5. A null or empty list gives 0 and the empty-cart state.
        List<GoodsBean> goodsCart = SideApplication.getInstance().getCartGoods();
        int cartBeanCount = 0;
        if (goodsCart != null && goodsCart.size() > 0) {
            Iterator<GoodsBean> it = goodsCart.iterator();
            while (it.hasNext()) {
                cartBeanCount += it.next().chooseCount;
            }
        }
        if (cartBeanCount > 0) {
            img_cart.setImageResource(R.drawable.gwc);
            // With items, the badge animates and the pay button is enabled, with the formatted
            // total shown through product_rmb.
            AnimationUtils.startAnimation(tv_count);
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(cartBeanCount + "");
            btn_ok.setEnabled(true);
            String stringPrice = String.format(this.getResources().getString(R.string.product_rmb),
                    StringUtil.formatAmount((SideApplication.getInstance().getCartTotalPrice())));

            detail_price.setText(stringPrice);
            detail_price.setTextColor(getResources().getColor(R.color.blue_style));
            btn_ok.setEnabled(true);
            btn_ok.setText(R.string.home_pay);
        } else {

            // With an empty cart the badge is hidden and the pay button disabled.
            img_cart.setImageResource(R.drawable.null_gwc);
            tv_count.setVisibility(View.INVISIBLE);
            tv_count.setText("");
            detail_price.setText("");
            detail_price.setTextColor(getResources().getColor(R.color.gray_style));
            btn_ok.setEnabled(false);
            btn_ok.setText(R.string.home_cart_empty);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 666 with a logged-in user resumes a flow; 1000 comes from the pay
        // buttons and 1111 opens the share dialog.
        if (resultCode == 666 && applicationEx.isLoggedIn()) {
            switch (requestCode) {
                case 1000:
                    BusinessLauncher.getInstance().launch(".activity.business.order.OrderPayment");
                    break;
                case 1111:
                    showShareDialog();
                    break;
            }
        }
    }

    @Override
    public boolean shareGoods(String result) {
        log.d(" bus shareGoods ", result);
        return true;
    }

    private void showShareDialog() {
        // Does nothing when shareJson is null or empty; otherwise the first object of that JSON
        // array supplies the image, link, title and description.
        if (!TextUtils.isEmpty(shareJson)) {
            JSONArray jsonArray = JSON.parseArray(shareJson);
            JSONObject jobj = jsonArray.getJSONObject(0);
            final String imgUrl = jobj.getString("imgUrl");
            final String shareLink = jobj.getString("shareLink");
            final String title = jobj.getString("title");
            final String description = jobj.getString("description");
            com.fenvetix.side.activity.home.utils.DialogUtil.showListDialog(this, "分享", new String[] { "分享到微信", "分享到微信朋友圈" },
                    new DialogUtil$DialogItemClickListener[] {
                            new DialogUtil$DialogItemClickListener() {

                                @Override
                                public void onItemClick(String item) {
                                    // Each option checks that the com.tencent.mm package is
                                    // installed and otherwise does nothing; scene 0 is passed for
                                    // the first option and 1 for the second.
                                    if (PayUtils.isAppInstalledQuietly(HomePromotionActivity.this, "com.tencent.mm")) {
                                        shareWebPage(imgUrl, shareLink, title, description, 0);
                                    }
                                }
                            }, new DialogUtil$DialogItemClickListener() {

                                @Override
                                public void onItemClick(String item) {
                                    if (PayUtils.isAppInstalledQuietly(HomePromotionActivity.this, "com.tencent.mm")) {
                                        shareWebPage(imgUrl, shareLink, title, description, 1);
                                    }
                                }
                            } });
        }
    }

    /**
     * The picture is fetched off the UI thread, then the page is shared to the given WeChat scene.
     */
    private void shareWebPage(final String imgUrl, final String shareLink, final String title, final String description, final int scene) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // loadImageSync blocks, hence the background thread; a null result falls back to
                // the bundled placeholder drawable so the share still goes out.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgUrl);
                if (bitmap == null)
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder);
                WxUtils.shareWebPage(shareLink, title, description, bitmap, 100, 100, scene);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        Log.d("product", "onDestroy");
        // Unregisters before super so cart broadcasts no longer call refreshCart after teardown.
        unregisterReceiver(cartReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs refreshCart only for the same cart action that addGoods broadcasts.
            if (intent.getAction().equals("cart")) {
                refreshCart();
            }
        }
    };
    /**
     * Shared with the web client callbacks, which null-check it before showing or dismissing.
     */
    ProgressDialog progressDialog;
    private ApplicationEx applicationEx;
    private String imgUrl;
    private IWXAPI wxApi;
    private MyLocation location;
    /**
     * Read by showShareDialog; when empty, the share dialog is skipped.
     */
    private String shareJson;
    private String title;
    /**
     * Holds the full page URL with query parameters after onCreate, reused by the reload button.
     */
    String url;
}
