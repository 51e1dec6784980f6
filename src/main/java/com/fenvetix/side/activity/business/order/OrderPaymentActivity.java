/*
 * Runs the checkout screen: it groups the cart held by SideApplication into per-store entries,
 * fetches prices and saved addresses from the server, lets the user choose delivery, coupon,
 * invoice and a payment channel, and posts the order. onCreate registers two receivers, looks up
 * views, then calls loadData (grouping plus a price request), updateAddressView and
 * setupGoodsList, which creates the list adapter. Each successful price request stores a
 * TotalPriceBean in SideApplication and broadcasts "cart"; cartReceiver then rebuilds the groups,
 * repaints totals and coupon rows, loads addresses on the first pass and refreshes the adapter.
 * shopList and deliveryFlags are parallel lists indexed by group, and the chosen channel lives in
 * the shared OrderPayBean, read by isOrderValid, validateAndSubmit and onResume.
 * updateSubmitButton is re-run after each change so the button tracks isOrderValid.
 */
package com.fenvetix.side.activity.business.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.platform.pay.PayUtils;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.business.pay.PayResultActivity;
import com.fenvetix.side.activity.home.adapter.OrderPayListAdapterTwo;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.GoodsBeansForShop;
import com.fenvetix.side.activity.home.bean.OrderPayBean;
import com.fenvetix.side.activity.home.bean.OrderPaySuccessBean;
import com.fenvetix.side.activity.home.bean.TotalPriceBean;
import com.fenvetix.side.activity.home.bean.UserAddress;
import com.fenvetix.side.activity.home.bean.UserBean;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.utils.Constants;
import com.fenvetix.side.activity.home.utils.EmojiCharacterUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.ListViewForScrollView;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.common.GsonUtil;
import com.fenvetix.ui.component.LabelSwitch;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPaymentActivity extends AppBaseActivity {

    /**
     * The six payment boxes behave as one radio group: every selection path calls
     * uncheckPayMethods first, then checks one box and writes that box's channel code into
     * orderPayBean.
     */
    @InjectView(R.id.payHuodao)
    CheckBox payHuodao;
    @InjectView(R.id.payShuaka)
    CheckBox payShuaka;
    @InjectView(R.id.payKuaijie)
    CheckBox payKuaijie;
    @InjectView(R.id.payQianbao)
    CheckBox payQianbao;
    @InjectView(R.id.payWeixin)
    CheckBox payWeixin;
    @InjectView(R.id.payZhifu)
    CheckBox payZhifu;
    private Button submitButton;
    /*视图*/
    private ListViewForScrollView goodsListView;//商品列表
    private RelativeLayout addressEmptyLayout;//地址空，添加地址
    private RelativeLayout addressSelectedLayout;//已有地址
    private LinearLayout addressSection;//地址选择栏
    private LinearLayout deliverySection;//配送方式
    private RelativeLayout payHuodaoLayout;//货到付款支付方式
    private View payHuodaoDivider;//货到付款下面的分割线
    private RelativeLayout payKuaijieLayout;//快捷
    private RelativeLayout payZhifuLayout;
    private RelativeLayout payWeixinLayout;//微信支付
    private RelativeLayout payQianbaoLayout;//钱包
    RelativeLayout discountLayout;
    ScrollView contentScrollView;
    RelativeLayout contentLayout;
    LinearLayout loadingLayout;
    TextView retryTextView;
    private Button retryButton;

    RelativeLayout couponLayout;//优惠码布局
    private ImageView couponArrowIcon;//优惠码箭头
    TextView couponValueText;//优惠码
    private TextView couponValueLabel;// 优惠劵minuse
    private TextView couponTitleText; //优惠劵
    TextView discountText;
    public TextView receiverNameText;//收货人
    public TextView receiverPhoneText;//收货人电话
    public TextView receiverAddressText;//收货人地址
    LabelSwitch invoiceSwitch;//发票
    EditText invoiceEditText;
    TextView invoiceHintText;//发票提示
    private TextView discountAmountText;//优惠金额
    private TextView totalPriceText;//本次付款总额
    private LinearLayout bottomBarLayout;//底部栏
    boolean allowDelivery = true;//是否允许配送
    /**
     * Set by buildShopList: true only when every cart item has isHomePay other than 0 and there is
     * no supplier group. updatePayMethodView uses it to show or hide the payHuodao row and to
     * decide which channel is picked automatically.
     */
    private boolean isCodMode = true;
    private int selectedPayMethodIndex = -1;
    /**
     * Mirrors invoiceSwitch; validateAndSubmit reads it to choose invoice type 89, 90 or 91.
     */
    boolean invoiceRequired = false;

    //商品,地址
    TotalPriceBean totalPriceBean; //请求返回的价格bean
    /**
     * Reassigned from the cart by buildShopList and validateAndSubmit rather than owned by this
     * screen.
     */
    private ArrayList<GoodsBean> goodsList;//商品列表
    /**
     * Parsed from the server total in updateTotalPrice; keeps its previous value when that string
     * is null or empty.
     */
    public double totalPrice;
    View couponDivider; // 优惠劵下面的分割线
    List<UserAddress> addressList = new ArrayList<UserAddress>(); //请求返回的地址列表
    /**
     * Process-wide singleton, so the chosen channel outlives this activity and is read back in
     * onResume.
     */
    OrderPayBean orderPayBean = OrderPayBean.getInstance();
    /**
     * Local-store groups come first and supplier groups after them; index i here matches
     * deliveryFlags.get(i) wherever the two lists are read together.
     */
    ArrayList<GoodsBeansForShop> shopList = new ArrayList<GoodsBeansForShop>();//按门店分组的商品

    //地址选择
    int addressId;
    /**
     * Set to 1 by updateAddressView once any group has isziti 1; nothing in this class sets it
     * back to 0.
     */
    private int pickupFlag = 0;
    /**
     * One flag per group in shopList order; any flag equal to 1 makes an address required and
     * shows the address block. Null until buildShopList first sizes it.
     */
    ArrayList<Integer> deliveryFlags = null;
    private String receiverName = "";
    String provinceId = "";
    String cityId = "";
    String areaId = "";
    String provinceName = "";
    String cityName = "";
    String areaName = "";
    String detailAddress = "";
    /**
     * In every place they are set, latitude takes the address's position_x and longitude its
     * position_y.
     */
    String latitude;
    String longitude;
    String fullAddress = ""; //详细地址
    public UserBean userBean;
    private User loginUser;
    private String receiverPhone = "";


    private String invoiceTitle = "";
    private String invoiceType = "";
    private OnDestroyPageListener destroyPageListener;
    private OnShowSurplusListenter showSurplusListener;
    /**
     * Sent with price and order requests. "" means no code chosen yet; the marker "unusedcoupon"
     * records that the user cleared the coupon and stops cartReceiver from displaying the first
     * listed coupon's value.
     */
    String couponCode = "";

    //地址,点击返回状态
    int addressRequestCode = 100;
    /**
     * True only after the address manager returned a named address; validateAndSubmit then checks
     * receiverName instead of addressList.
     */
    private boolean hasSelectedAddress = false;
    public boolean shouldRefresh = true;
    private boolean isPaymentPending = false;
    /**
     * Gate for the cartReceiver call to loadAddresses: the first call fetches and clears it, so
     * later broadcasts skip the address request.
     */
    boolean isFirstLoad = true;

    //优惠劵金额
    int couponCost = 0;

    //门店总数
    int shopCount = 0;
    int supplierShopCount = 0;

    private InputMethodManager inputMethodManager;
    /**
     * psam of the last platOrSelf 453 item seen in buildShopList; local groups with this psam are
     * skipped when grouping.
     */
    String selectedPsam;
    /**
     * Stays true until the user taps a payment row; while true, updatePayMethodView chooses the
     * channel itself on each cart change.
     */
    boolean isPayChannelAuto = true;

    /**
     * Each payment row clears all boxes, checks its own, stores its channel code and re-evaluates
     * the submit button; clearing isPayChannelAuto keeps that choice across later cart refreshes.
     * layout_huodao is bound here but has no case; its row is handled by the listener that
     * setClickListeners installs.
     */
    @Override
    @OnClick({R.id.layout_shuaka, R.id.layout_weixin, R.id.layout_zhifu, R.id.layout_huodao, R.id.layout_kuaijie, R.id.layout_qianbao, R.id.retry_btn, R.id.textViewRetry})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layout_weixin://点击微信

                isPayChannelAuto = false;
                uncheckPayMethods();
                payWeixin.setChecked(true);
                // 432 is also the channel that onResume tests to move on to the pay result page.
                orderPayBean.setPaychanel("432");
                updateSubmitButton();
                break;
            case R.id.layout_zhifu:
                isPayChannelAuto = false;
                uncheckPayMethods();
                payZhifu.setChecked(true);
                orderPayBean.setPaychanel("239");
                updateSubmitButton();
                break;
            case R.id.layout_kuaijie:
                isPayChannelAuto = false;
                uncheckPayMethods();
                payKuaijie.setChecked(true);
                orderPayBean.setPaychanel("237");
                updateSubmitButton();
                break;
            case R.id.layout_qianbao:
                isPayChannelAuto = false;
                uncheckPayMethods();
                payQianbao.setChecked(true);
                orderPayBean.setPaychanel("237");
                updateSubmitButton();
                break;
            case R.id.layout_shuaka: //点击刷卡
                isPayChannelAuto = false;
                uncheckPayMethods();
                payShuaka.setChecked(true);
                orderPayBean.setPaychanel("490");
                updateSubmitButton();
                break;
            // Both retry views hide loadingLayout and rerun the start-up steps from onCreate apart
            // from view lookup and click wiring; setupGoodsList builds a fresh adapter each time.
            case R.id.textViewRetry:
            case R.id.retry_btn:
                loadingLayout.setVisibility(View.GONE);
                loadData();
                updateAddressView();
                setupGoodsList();
                break;
            default:
                break;
        }
    }

    /**
     * Touches only the boxes, never orderPayBean, so callers write the channel afterwards; the
     * order-failure path in submitOrder writes an empty one.
     */
    public void uncheckPayMethods() {
        payHuodao.setChecked(false);
        payKuaijie.setChecked(false);
        payShuaka.setChecked(false);
        payQianbao.setChecked(false);
        payWeixin.setChecked(false);
        payZhifu.setChecked(false);
    }

    @InjectView(R.id.iv_order_return)
    ImageView iv_order_return;//返回

    /**
     * Registered in onCreate for the action "destroyCurrentPage"; any such broadcast finishes this
     * screen.
     */
    private BroadcastReceiver destroyPageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            closePage();
        }
    };

    /**
     * Main refresh path, registered for the action "cart" that loadTotalPrice and calculatePrice
     * send after storing a new TotalPriceBean. It rebuilds the groups from the cart, repaints the
     * totals and the coupon and discount rows, copies per-store figures into each group and hands
     * everything to the adapter.
     */
    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Runs first with the current lists, so the adapter and address block update before
            // the rebuild below; with null or empty flags applyShopList finishes the screen.
            applyShopList(shopList, deliveryFlags);

            // calculatePrice sends its flag list as "indexList"; broadcasts from loadTotalPrice
            // carry no extras, so the current list is kept for them.
            if (intent.getExtras() != null) {
                deliveryFlags = (ArrayList<Integer>) intent.getExtras().get("indexList");
            }


            // Only the value "usedcoupon" clears the code; calculatePrice sends "myfavorablecode",
            // so the code it just applied is kept.
            String s = intent.getStringExtra("unusedcoupon");

            /**
             * 判断是否过滤优惠码
             */
            if (!TextUtils.isEmpty(s) && s.equals("usedcoupon")) {
                couponCode = "";
            }

            // couponCost is reset only when this extra equals "costPrice"; neither loadTotalPrice
            // nor calculatePrice sets it, so the chosen amount normally survives the refresh.
            String s2 = intent.getStringExtra("costPrice");
            //取得优惠劵金额
            if (!TextUtils.isEmpty(s2) && s2.equals("costPrice")) {

                couponCost = 0;

            }
            // Totals are painted from the stored bean, then buildShopList rebuilds shopList from
            // the cart, restoring remarks from stringCache, and addresses load only while
            // isFirstLoad is still true.
            updateTotalPrice();
            buildShopList();
            loadAddresses(isFirstLoad);

            // Read after the rebuild; it is the bean that loadTotalPrice or calculatePrice stored
            // just before broadcasting.
            totalPriceBean = SideApplication.getInstance().getTotalPrice();

            if (totalPriceBean != null && totalPriceBean.couponPrice != null && !totalPriceBean.couponPrice.equals("")) {
                Double.parseDouble(totalPriceBean.couponPrice);
            }

            /**
             * 有活动优惠时不能使用优惠劵
             */
            if (totalPriceBean.discountPrice != null && Double.parseDouble(totalPriceBean.discountPrice) > 0) {

                discountLayout.setVisibility(View.VISIBLE);
                couponValueText.setText(getResources().getString(R.string.nouse_coupon));
                couponValueText.setTextColor(getResources().getColor(R.color.ui3_00));
                couponLayout.setClickable(false);
                couponLayout.setFocusable(false);
                couponDivider.setVisibility(View.VISIBLE);
                discountText.setText(String.format(getResources().getString(R.string.coupon_price), StringUtil.formatAmount(totalPriceBean.discountPrice)));
                discountText.setVisibility(View.VISIBLE);

            } else {
                discountLayout.setVisibility(View.GONE);
                couponDivider.setVisibility(View.GONE);


                // With no coupons the row is locked. Otherwise the value shown is, in order of
                // preference, the amount the user picked (couponCost), the first listed coupon's
                // cost, or blank when the user cleared the coupon.
                if (totalPriceBean.couponList == null || totalPriceBean.couponList.size() == 0) {
                    couponValueText.setText(getResources().getString(R.string.nouse_coupon));
                    couponValueText.setTextColor(getResources().getColor(R.color.ui3_00));
                    couponLayout.setClickable(false);
                    couponLayout.setFocusable(false);

                } else {
                    couponLayout.setClickable(true);
                    couponLayout.setFocusable(true);
                    // 是否有填入优惠劵金额,显示填入的金额
                    if (couponCost != 0) {


                        String text = String.format(getResources().getString(R.string.coupon_price), couponCost);
                        couponValueText.setText(text);
                        couponValueText.setTextColor(getResources().getColor(R.color.ui2_ff));

                    } else {
                        if (!couponCode.equals("unusedcoupon")) {
                            int coupon = totalPriceBean.couponList.get(0).cost;
                            String text = String.format(getResources().getString(R.string.coupon_price), coupon);
                            couponValueText.setText(text);
                            couponValueText.setTextColor(getResources().getColor(R.color.ui2_ff));
                        } else {
                            couponValueText.setText("");
                        }
                    }
                }
            }


            // Figures are looked up by psam for freight, total, count and delivery text, and by
            // supplierId for supplier totals. A missing key keeps the group's previous value,
            // except the freight message, which becomes "" when missing or blank.
            for (int i = 0; i < shopList.size(); i++) {
                GoodsBeansForShop shop = shopList.get(i);

                if (totalPriceBean != null) {
                    //设置运费
                    if (totalPriceBean.psamFreightMsgMap != null) {
                        if (totalPriceBean.psamFreightMsgMap.get(shop.psam) == null) {
                            shop.psamFreightMsg = "";
                        } else if (totalPriceBean.psamFreightMsgMap.get(shop.psam).trim().equals("")) {
                            shop.psamFreightMsg = "";
                        } else {
                            shop.psamFreightMsg = totalPriceBean.psamFreightMsgMap.get(shop.psam);
                        }
                    }
                    if (totalPriceBean.psamFreightMap != null) {
                        if (totalPriceBean.psamFreightMap.get(shop.psam) != null) {
                            shop.psamFreight = totalPriceBean.psamFreightMap.get(shop.psam);
                        }
                    }

                    if (totalPriceBean.psamDiffFreightMap != null) {
                        if (totalPriceBean.psamDiffFreightMap.get(shop.psam) != null) {
                            shop.psamDiffFreight = totalPriceBean.psamDiffFreightMap.get(shop.psam);
                        }
                    }

                    //计算总价
                    if (totalPriceBean.psamTotalPrice != null) {
                        if (totalPriceBean.psamTotalPrice.get(shop.psam) != null) {
                            shop.totalPrice = totalPriceBean.psamTotalPrice.get(shop.psam);
                        }
                    }

                    //计算总件数
                    if (totalPriceBean.psamGoodsNum != null) {
                        if (totalPriceBean.psamGoodsNum.get(shop.psam) != null) {
                            shop.goodNums = totalPriceBean.psamGoodsNum.get(shop.psam);
                        }
                    }

                    //配送方式
                    if (totalPriceBean.deliveryMsg != null) {
                        if (totalPriceBean.deliveryMsg.get(shop.psam) != null) {
                            shop.delivery = totalPriceBean.deliveryMsg.get(shop.psam);
                        }
                    }

                    //原平台供货的订单金额
                    if (totalPriceBean.supplierTotalPrice != null) {
                        if (totalPriceBean.supplierTotalPrice.get(shop.supplierId) != null) {
                            shop.supplierTotalPrice = totalPriceBean.supplierTotalPrice.get(shop.supplierId);
                        }
                    }

                    //原平台供货的订单件数
                    if (totalPriceBean.supplierGoodsNum != null) {
                        if (totalPriceBean.supplierGoodsNum.get(shop.supplierId) != null) {
                            shop.supplierCount = totalPriceBean.supplierGoodsNum.get(shop.supplierId);
                        }
                    }
                }
            }

            // Validity is checked after the groups change, then the adapter receives the new
            // groups, flags and coupon code.
            updateSubmitButton();
            orderAdapter.updateData(shopList, deliveryFlags, couponCode);


        }
    };

    /**
     * Looks up every view that is not bound by annotation. Clearing stringCache means
     * buildShopList finds no saved remarks, so a new checkout starts with empty per-store remarks.
     */
    public void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.preview_order_main);
        retryButton = (Button) findViewById(R.id.retry_btn);
        contentScrollView = (ScrollView) findViewById(R.id.view_main);
        loadingLayout = (LinearLayout) findViewById(R.id.rl_title_loading);
        retryTextView = (TextView) findViewById(R.id.textViewRetry);
        discountText = (TextView) findViewById(R.id.discountText);
        deliverySection = (LinearLayout) findViewById(R.id.distributionLayout);
        payHuodaoDivider = findViewById(R.id.line_huodao);
        couponDivider = (View) findViewById(R.id.rl_divider_coupon);
        addressSection = (LinearLayout) findViewById(R.id.layout_delivery_address);
        couponLayout = (RelativeLayout) findViewById(R.id.layout_coupon);
        couponArrowIcon = (ImageView) findViewById(R.id.image_couponto);
        couponValueText = (TextView) findViewById(R.id.coupon_price);
        receiverNameText = (TextView) findViewById(R.id.receiverNameText);
        receiverPhoneText = (TextView) findViewById(R.id.receiverPhoneText);
        receiverAddressText = (TextView) findViewById(R.id.receiverAddressText);
        bottomBarLayout = (LinearLayout) findViewById(R.id.layout_bottom_bar);
        couponTitleText = (TextView) findViewById(R.id.text_coupon);
        couponValueLabel = (TextView) findViewById(R.id.coupon_minuse);
        payQianbaoLayout = (RelativeLayout) findViewById(R.id.layout_qianbao);
        invoiceHintText = (TextView) findViewById(R.id.invoice_type);
        payWeixinLayout = (RelativeLayout) findViewById(R.id.layout_weixin);
        payZhifuLayout = (RelativeLayout) findViewById(R.id.layout_zhifu);
        payKuaijieLayout = (RelativeLayout) findViewById(R.id.layout_kuaijie);
        addressEmptyLayout = (RelativeLayout) findViewById(R.id.add_receiver);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        goodsListView = (ListViewForScrollView) findViewById(R.id.commodity_listview);
        payHuodaoLayout = (RelativeLayout) findViewById(R.id.layout_huodao);
        addressSelectedLayout = (RelativeLayout) findViewById(R.id.selected_receiver);
        invoiceSwitch = (LabelSwitch) findViewById(R.id.invoice_switch);
        invoiceEditText = (EditText) findViewById(R.id.title_edittext);
        discountLayout = (RelativeLayout) findViewById(R.id.discount_layout);
        discountAmountText = (TextView) findViewById(R.id.discount_amount);
        totalPriceText = (TextView) findViewById(R.id.bill_amount);
        SideApplication.getInstance().stringCache.clear(); //清空保存的留言
    }

    /**
     * Receivers are registered before loadData starts the price request whose success broadcasts
     * "cart", and initViews has to precede loadData because buildShopList and updatePayMethodView
     * already touch views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep a focused field visible instead of resizing the
        // layout when the keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_prevew_order);
        hideNavigationBar();
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }

        // Both registrations are undone in onDestroy.
        registerReceiver(cartReceiver, new IntentFilter("cart"));
        registerReceiver(destroyPageReceiver, new IntentFilter("destroyCurrentPage"));

        initViews();
        loadData();
        updateAddressView();
        setupGoodsList();
        this.setClickListeners();
    }

    /**
     * 设置点击事件
     */
    private void setClickListeners() {
        // Selects channel 240, the value submitOrder routes to CODResultActivity, and like the
        // other payment rows it turns off automatic selection.
        payHuodaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isPayChannelAuto = false;
                uncheckPayMethods();
                payHuodao.setChecked(true);
                orderPayBean.setPaychanel("240");
                updateSubmitButton();
            }
        });

        // Both address rows open the same address manager for a result with the current addressId;
        // type 1 is sent only for a supplier-only cart, otherwise type 2.
        addressSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addressIntent = new Intent();
                addressIntent.putExtra("addressId", addressId);
                if (shopCount == 0 && supplierShopCount > 0) {
                    addressIntent.putExtra("type", 1);  //平台供货
                } else {
                    addressIntent.putExtra("type", 2);
                }
                BusinessLauncher.getInstance().launchForResult("addressManageNative",
                        addressIntent, addressRequestCode);
            }
        });

        // Same launch as the selected-address row; this row is the one visible while no address
        // exists.
        addressEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addressIntent = new Intent();
                addressIntent.putExtra("addressId", addressId);
                if (shopCount == 0 && supplierShopCount > 0) {
                    addressIntent.putExtra("type", 1);  //平台供货
                } else {
                    addressIntent.putExtra("type", 2);
                }
                BusinessLauncher.getInstance().launchForResult("addressManageNative",
                        addressIntent, addressRequestCode);
            }
        });

        // Logs an analytics event before leaving the screen.
        iv_order_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(OrderPaymentActivity.this, "kUMPayBack");
                closePage();
            }
        });

    }

    /**
     * Tests the request code first, then bare result codes: the address request with 101 applies
     * the picked address and any other result reloads the list; result 201 carries a coupon
     * choice; request 11 reloads data; result 401 carries a store remark. The super call runs last
     * in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //选择地址返回请求值
        if (requestCode == addressRequestCode) {
            // 101 with a name fills every address field from the extras and marks the address as
            // chosen; without a name only the submit button is re-evaluated.
            if (resultCode == 101) {
                if (data != null) {
                    if (data.getExtras().getString("name") != null) {

                        receiverNameText.setText(data.getExtras().getString("name"));
                        receiverPhoneText.setText(data.getExtras().getString("phone"));
                        receiverAddressText.setText(data.getExtras().getString("addr"));
                        provinceName = data.getExtras().getString("provinceName");
                        cityName = data.getExtras().getString("cityName");
                        areaName = data.getExtras().getString("areaName");
                        detailAddress = data.getExtras().getString("addr");
                        latitude = data.getExtras().getString("position_x");
                        longitude = data.getExtras().getString("position_y");
                        provinceId = data.getExtras().getString("provinceId");
                        cityId = data.getExtras().getString("cityId");
                        areaId = data.getExtras().getString("areaId");
                        addressId = data.getExtras().getInt("id");
                        hasSelectedAddress = true;
                        receiverName = data.getExtras().getString("name");
                        receiverPhone = data.getExtras().getString("phone");

                        fullAddress = receiverAddressText.getText().toString();

                        addressEmptyLayout.setVisibility(View.GONE);
                        addressSelectedLayout.setVisibility(View.VISIBLE);
                        if (shopList.size() <= 1) {
                            addressSection.setVisibility(View.VISIBLE);
                        } else {
                            addressSection.setVisibility(View.GONE);
                        }

                    }
                }
                updateSubmitButton();
            } else {
                // Any other result, for example leaving the manager without choosing, forgets the
                // choice and forces a new address request even though isFirstLoad was already
                // cleared.
                hasSelectedAddress = false;
                loadAddresses(true);
            }

            addressSection.setVisibility(View.VISIBLE);

        } else if (resultCode == 201) {
            /**
             * 取出优惠码和计算的优惠金额
             */
            if (data != null && data.getExtras().getString("favorablecode") != null) {
                couponCode = data.getExtras().getString("favorablecode");
                int cost = data.getExtras().getInt("cost");
                Log.e("----favorablecode", couponCode + "");
                Log.e("----costcost", cost + "");

                /**
                 * 优惠码过滤，判断是否有优惠码
                 */
                if (TextUtils.isEmpty(couponCode)) {
                    couponCode = "unusedcoupon";
                    couponCost = 0;
                    couponValueText.setText("");
                } else {
                    couponCost = cost;
                    String text = String.format(getResources().getString(R.string.coupon_price), cost);
                    SpannableString spannableString = new SpannableString(text);
                    couponValueText.setText(spannableString);
                }

                orderAdapter.updateData(shopList, deliveryFlags, couponCode);
                calculatePrice(couponCode);
            }
        } else if (requestCode == 11) {
            loadData();
        } else if (resultCode == 401) {
            // The remark goes into the group at the extra "positon" and into stringCache under
            // that group's psam, which is what lets buildShopList restore it after the groups are
            // rebuilt; a null remark becomes "".
            String content;
            int position;
            content = data.getExtras().getString("content");
            position = data.getExtras().getInt("positon");
            Log.e("content2", content + position);

            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            shopList.get(position).custremarkl = content;
            SideApplication.getInstance().stringCache.put(shopList.get(position).psam, content); //自己保存留言
            orderAdapter.updateData(shopList, deliveryFlags, couponCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 输入法消失
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity itself hides the keyboard whenever some view has
        // focus; dispatchTouchEvent sends non-down events here when the window did not consume
        // them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 获取地址信息
     */
    public void updateAddressView() {
        /**
         * *指定选中的收货人和地址信息
         */
        for (int i = 0; i < shopList.size(); i++) {
            // Any group with isziti 1 shows the address block, choosing the empty or selected row
            // by addressList; without one all three address views are hidden.
            if (shopList.get(i).isziti == 1) {
                pickupFlag = 1;
            }
        }

        if (pickupFlag == 0) {
            addressSelectedLayout.setVisibility(View.GONE);
            addressEmptyLayout.setVisibility(View.GONE);
            addressSection.setVisibility(View.GONE);
        } else {
            if (addressList.size() == 0 || addressList == null) {
                addressEmptyLayout.setVisibility(View.VISIBLE);
                addressSelectedLayout.setVisibility(View.GONE);
                addressSection.setVisibility(View.GONE);
            } else {
                addressEmptyLayout.setVisibility(View.GONE);
                addressSelectedLayout.setVisibility(View.VISIBLE);
                addressSection.setVisibility(View.VISIBLE);
            }
        }

        // Independently of visibility, the first address fills the receiver views and fields;
        // fullAddress is left as it was. At start-up addressList is still empty, so this matters
        // only on retry.
        if (addressList.size() > 0) {
            receiverNameText.setText(addressList.get(0).name);
            receiverPhoneText.setText(addressList.get(0).phone);
            receiverAddressText.setText(addressList.get(0).addr);
            provinceId = addressList.get(0).provinceId;
            cityId = addressList.get(0).cityId;
            areaId = addressList.get(0).areaId;
            provinceName = addressList.get(0).provinceName;
            cityName = addressList.get(0).cityName;
            areaName = addressList.get(0).areaName;
            detailAddress = addressList.get(0).address;
            addressId = addressList.get(0).id;
            latitude = addressList.get(0).position_x;
            longitude = addressList.get(0).position_y;
        }
    }

    /**
     * 初始化合计金额、提交按钮、商品列表和发票设置
     */
    public void setupGoodsList() {
        // Shows the local cart price until a server total arrives; updateTotalPrice later writes
        // the same view.
        String totalPrice = StringUtil.formatAmount(SideApplication.getInstance().getCartInfo().getLocalPrice());
        SpannableString spannableString = new SpannableString("合计¥" + totalPrice);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // Index 3 is just past the prefix, so only the amount is bold: for "合计¥12.50" the span
        // covers characters 3 to 8, the text "12.50".
        spannableString.setSpan(span, 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPriceText.setText(spannableString);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(OrderPaymentActivity.this, "kUMPaySubmit");
                validateAndSubmit();
            }
        });

        // A new adapter is made on each call, retry included; cartReceiver, applyShopList and
        // onActivityResult all write to it, so it has to exist before any of them runs.
        orderAdapter = new OrderPayListAdapterTwo(OrderPaymentActivity.this, shopList, allowDelivery, destroyPageListener, showSurplusListener, deliveryFlags, couponCode);

        /**
         * 删除下单的标题
         */
        orderAdapter.setDeleteTitleListener(new OrderPayListAdapterTwo.OnDeleteTitleListener() {
            @Override
            public void onDeleteTitle(int fatherPosition, int childPosition) {
                // Removes one item; an emptied group is dropped together with the flag at the same
                // index so both lists stay aligned. When no groups remain the screen closes, and
                // the coupon code is reset to none before the adapter refresh.
                shopList.get(fatherPosition).shopAndGood.remove(childPosition);
                /**
                 * 判断下单列表是否为空
                 */
                if (shopList.get(fatherPosition).shopAndGood.size() == 0) {
                    shopList.remove(fatherPosition);
                    deliveryFlags.remove(fatherPosition);
                }

                if (shopList.size() == 0) {
                    deliveryFlags = null;
                    closePage();
                }

                couponCode = "";
                orderAdapter.updateData(shopList, deliveryFlags, couponCode);
            }
        });

        // Delivery choices made in the list come back through onDeliveryChanged.
        orderAdapter.setShowDressListener(new OrderPayListAdapterTwo.OnShowDreass() {
            @Override
            public void onShowDress(ArrayList<GoodsBeansForShop> shopList, ArrayList<Integer> indexList, int pickupTag) {
                onDeliveryChanged(shopList, indexList, pickupTag);
            }
        });

        orderAdapter.setRefreshGoodsListener(new OrderPayListAdapterTwo.OnRefreshGoods() {
        });

        orderAdapter.setParentRefresh(new OrderPayListAdapterTwo.FatherShuaxing() {
        });

        goodsListView.setAdapter(orderAdapter);
        updatePayMethodView(); //初始化需要先更新支付方式

        /**
         * 发票设置
         */
        invoiceSwitch.setOnSwitchListener(new LabelSwitch.OnSwitchListener() {
            @Override
            public void onSwitch(LabelSwitch.ESwitchStatus eSwitchStatus) {
                // OFF hides the title field and hint and clears invoiceRequired; the typed title
                // stays in the field, so turning the switch on again shows it.
                if (eSwitchStatus == LabelSwitch.ESwitchStatus.OFF) {
                    invoiceRequired = false;
                    invoiceEditText.setVisibility(View.GONE);
                    invoiceHintText.setVisibility(View.GONE);
                } else {
                    MobclickAgent.onEvent(OrderPaymentActivity.this, "kUMPayOpenInvoice");
                    invoiceRequired = true;
                    invoiceEditText.setVisibility(View.VISIBLE);
                    invoiceHintText.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public void updatePayMethodView() {
        // In COD mode the payHuodao row is shown and, while isPayChannelAuto holds, selected with
        // channel 240; otherwise the row is hidden and payWeixin with 432 is selected
        // automatically. A channel the user chose is not replaced.
        if (isCodMode) {

            payHuodaoLayout.setVisibility(View.VISIBLE);
            payHuodaoDivider.setVisibility(View.VISIBLE);

            if (isPayChannelAuto) {
                //选中货到付款
                uncheckPayMethods();
                payHuodao.setChecked(true);
                orderPayBean.setPaychanel("240");
            }
        } else {
            payHuodaoLayout.setVisibility(View.GONE);
            payHuodaoDivider.setVisibility(View.GONE);
            if (isPayChannelAuto) {
                //选中微信支付
                uncheckPayMethods();
                payWeixin.setChecked(true);
                orderPayBean.setPaychanel("432");
            }
        }
        updateSubmitButton();
    }

    /**
     * 根据自取状态显示地址
     */
    public void updateDeliveryVisibility() {
        //送货上门
        boolean deliveryAddress = false;
        // Any flag equal to 1 shows the address section with either the empty or the selected row,
        // depending on addressList; with no such flag all address views hide. deliverySection is
        // shown in both cases, and deliveryFlags must be non-null.
        for (int i = 0; i < deliveryFlags.size(); i++) {
            if (deliveryFlags.get(i) == 1) {
                deliveryAddress = true;
            }
        }

        if (deliveryAddress == false) {
            addressSelectedLayout.setVisibility(View.GONE);
            addressEmptyLayout.setVisibility(View.GONE);
            addressSection.setVisibility(View.GONE);
            deliverySection.setVisibility(View.VISIBLE);
        } else {
            deliverySection.setVisibility(View.VISIBLE);
            addressSection.setVisibility(View.VISIBLE);
            if (addressList.size() == 0 || addressList == null) {
                addressEmptyLayout.setVisibility(View.VISIBLE);
                addressSelectedLayout.setVisibility(View.GONE);
            } else {
                addressEmptyLayout.setVisibility(View.GONE);
                addressSelectedLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    public void onDeliveryChanged(ArrayList<GoodsBeansForShop> list, ArrayList<Integer> indexList, int pickupTag) {
        /**
         * 根据配送方式刷新列表和地址显示
         */
        updateSubmitButton();
        // Called from the adapter's OnShowDreass callback with the adapter's groups and flag list.
        applyShopList(list, indexList);
    }

    public void applyShopList(ArrayList<GoodsBeansForShop> list, ArrayList<Integer> indexList) {
        // Adopts the given groups, gives the adapter the given flags and replaces the merged
        // cart's goods with a new empty list. Null or empty flags finish the screen before the
        // address block is touched; otherwise visibility is recomputed from this.deliveryFlags,
        // which this method does not change.
        shopList = list;
        orderAdapter.updateData(shopList, indexList, couponCode);
        ArrayList<GoodsBean> list2 = new ArrayList<GoodsBean>();
        SideApplication.getInstance().getMergedCartInfo().goodsList = list2;
        if (indexList == null || indexList.size() == 0) {
            finish();
            return;
        }
        updateDeliveryVisibility();
    }

    /**
     * 请求地址数据
     */
    private void loadAddresses(boolean firstLoad) {
        // Does nothing unless firstLoad is true; cartReceiver passes isFirstLoad, which this
        // clears, while onActivityResult passes true to force a reload. The list is cleared before
        // the request, so it stays empty if the request fails.
        if (firstLoad) {
            isFirstLoad = false;
            addressList.clear();
            BusinessRequest request = LKLHomeMenuRequest.requestSortedAddresses(this,
                    loginUser.getMobile(),
                    "" + SideApplication.getInstance().location.getLongitude(),
                    "" + SideApplication.getInstance().location.getLatitude());
            request.setShowProgress(true);
            request.setResponseHandler(new IHttpRequestEvents() {
                @Override
                public void onSuccess(HttpRequest request) {
                    super.onSuccess(request);
                    loadingLayout.setVisibility(View.GONE);
                    contentScrollView.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    String s1 = request.getResponse().getResultData().toString();

                    try {
                        JSONArray jsonArray = new JSONArray(s1);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UserAddress userAddress1 = (UserAddress) GsonUtil.fromJson(jsonArray.getJSONObject(i).toString(),
                                    UserAddress.class);

                            /**
                             * 只有平台供货的订单时使用全部地址，
                             * 否则排除异地地址
                             */
                            if (shopCount == 0 && supplierShopCount > 0) {
                                addressList.add(userAddress1);
                            } else {
                                if (!userAddress1.isfar) {
                                    addressList.add(userAddress1);
                                }
                            }
                        }

                        userBean.setUserAddresses(addressList);

                        /**
                         * * *指定选中的收货人和地址信息
                         * 设置是否更新地址
                         */
                        boolean updateAddress = true;
                        // The current receiver is kept when name, phone and addr all match one
                        // entry of the new list. Otherwise the first entry is taken, or every
                        // address field is emptied when the list is empty; the receiver text views
                        // are not cleared in that case.
                        for (int i = 0; i < addressList.size(); i++) {
                            if (addressList.get(i).addr.equals(receiverAddressText.getText().toString())
                                    && receiverNameText.getText().toString().equals(addressList.get(i).name)
                                    && receiverPhoneText.getText().toString().equals(addressList.get(i).phone)) {
                                updateAddress = false;
                                break;
                            }
                        }

                        if (updateAddress) {
                            if (addressList.size() > 0) {
                                provinceId = addressList.get(0).provinceId;
                                cityId = addressList.get(0).cityId;
                                areaId = addressList.get(0).areaId;
                                provinceName = addressList.get(0).provinceName;
                                cityName = addressList.get(0).cityName;
                                areaName = addressList.get(0).areaName;
                                detailAddress = addressList.get(0).address;
                                addressId = addressList.get(0).id;
                                fullAddress = addressList.get(0).addr;
                                latitude = addressList.get(0).position_x;
                                longitude = addressList.get(0).position_y;
                                receiverNameText.setText(addressList.get(0).name);
                                receiverPhoneText.setText(addressList.get(0).phone);
                                receiverAddressText.setText(addressList.get(0).addr);

                            } else {
                                provinceId = "";
                                cityId = "";
                                areaId = "";
                                provinceName = "";
                                cityName = "";
                                areaName = "";
                                detailAddress = "";
                                addressId = 0;
                                fullAddress = "";
                                latitude = "";
                                longitude = "";
                            }
                        }
                        // Both run after the fields are settled, so the button and the address
                        // block see the new list.
                        updateSubmitButton();
                        updateDeliveryVisibility();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpRequest request, BaseException exception) {
                    super.onFailure(request, exception);
                    System.out.println(" 请求地址失败  " + exception.getData());
                    // Failure swaps the content for loadingLayout, which the retry handlers hide
                    // again.
                    loadingLayout.setVisibility(View.VISIBLE);
                    contentScrollView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                }
            });

            request.execute();
        }

    }

    /**
     * 提交订单
     */
    private void submitOrder(String invoiceTitle,
                             String invoiceType,
                             final JSONArray shopArray,
                             String addressChannel,
                             final String payChannel,
                             String accessToken,
                             String couponCode) {

        // Location is sent as strings built from the application's current location. A status "1"
        // reply opens PayResultActivity when payurl, appid and authToken all read as the text
        // "null", opens CODResultActivity for channel 240, and otherwise sends
        // payment_result_action and hands the whole response to PayUtils.pay.
        BusinessRequest request = LKLHomeMenuRequest.requestPaySuccess(this, invoiceTitle,
                invoiceType,
                shopArray,
                addressChannel,
                payChannel,
                accessToken,
                couponCode,
                "" + SideApplication.getInstance().location.getLongitude(),
                "" + SideApplication.getInstance().location.getLatitude());
        request.setShowProgress(true);
        request.setResponseHandler(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest request) {
                super.onSuccess(request);
                // Set true on every successful response; onResume reads it together with channel
                // 432.
                SideApplication.isNetworkEnabled = true;

                // A null result only shows an order-failure toast.
                if (request.getResponse().getResultData() == null) {
                    ToastUtil.show(OrderPaymentActivity.this, "下单失败");
                } else {

                    String s1 = request.getResponse().getResultData().toString();

                    try {
                        // The raw response is stored before parsing, so it is kept even when
                        // parsing fails.
                        OrderPayBean.getInstance().setResultjson(s1);
                        JSONObject jsonObject = new JSONObject(s1);
                        OrderPaySuccessBean orderPaySuccessBean = (OrderPaySuccessBean) GsonUtil.fromJson(jsonObject.toString(),
                                OrderPaySuccessBean.class);

                        if (orderPaySuccessBean.status.equals("1")) {
                            Log.e("resultjson_success", "下单成功");

                            JSONObject dataJson = new JSONObject(s1);
                            String payurl = dataJson.optString("payurl");
                            Log.e("payurl", payurl + "  ");
                            String appid = dataJson.optString("appid");
                            Log.e("appid", appid + "  ");
                            String gatewayid = dataJson.optString("authToken");
                            // Set before branching, so every status "1" path can read the order
                            // id.
                            Constants.orderId = orderPaySuccessBean.orderId;
                            if ("null".equals(payurl) && "null".equals(appid) && "null".equals(gatewayid)) {
                                Log.e("if---------------------", "isIdon");
                                Intent intent2 = new Intent();
                                intent2.setClass(OrderPaymentActivity.this, PayResultActivity.class);
                                intent2.putExtra("state", true);
                                intent2.putExtra("orderId", orderPaySuccessBean.orderId);
                                startActivity(intent2);
                                finish();
                            } else if ("240".equals(payChannel)) {
                                Intent intent2 = new Intent();
                                intent2.setClass(OrderPaymentActivity.this, CODResultActivity.class);
                                intent2.putExtra("state", true);
                                intent2.putExtra("orderId", orderPaySuccessBean.orderId);
                                startActivity(intent2);
                                finish();
                            } else {
                                sendPaymentResultBroadcast();
                                PayUtils.pay(OrderPaymentActivity.this, payChannel, jsonObject);
                            }
                        } else if (orderPaySuccessBean.status.equals("2")) {
                            /**
                             * 如果是货到付款，则进入货到付款成功界面
                             */
                            if ("240".equals(payChannel)) {
                                Intent intent2 = new Intent();
                                intent2.setClass(OrderPaymentActivity.this, CODResultActivity.class);
                                intent2.putExtra("state", true);
                                intent2.putExtra("orderId", orderPaySuccessBean.orderId);
                                startActivity(intent2);
                            }
                            ToastUtil.show(OrderPaymentActivity.this, "付款成功");

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpRequest request, BaseException exception) {
                super.onFailure(request, exception);
                MobclickAgent.onEvent(OrderPaymentActivity.this, "kUMPaySubmitFail");
                Log.e("----000000---", "订单请求出错");
                Log.e("----000000-出错--", "" + request.getResponse().getErrorMessage());
                //刷新页面，重置页面
                orderPayBean.setPaychanel("");
                uncheckPayMethods();
                updateSubmitButton();

            }
        });

        request.execute();

    }

    /**
     * 根据订单有效性决定提交订单按钮状态 启用/禁用
     */
    public void updateSubmitButton() {
        // Single place where the button's enabled state is derived; call it after any change to
        // address, flags, groups or channel.
        if (isOrderValid()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * 验证订单是否有效,以决定是否允许提交订单
     * 判断商品的配送方式，如果有配送 则判断是否填写地址，
     * 如果地址为空，则返回false
     * 如果不是配送，则忽略地址
     */
    public boolean isOrderValid() {
        // When any flag is 1, a receiver name is required and no group other than a supplier group
        // (supportDelivery -10) may report getIsShow() true. A channel is then required in every
        // case: flags [0, 1] with a name, no flagged group and channel "432" give true, while
        // channel "" gives false.
        boolean deliveryAddress = false;
        for (int i = 0; i < deliveryFlags.size(); i++) {
            if (deliveryFlags.get(i) == 1) {
                deliveryAddress = true;
            }
        }

        if (deliveryAddress) {
            boolean userState = TextUtils.isEmpty(receiverNameText.getText().toString());
            if (userState) {
                return false;
            }
            for (int i = 0; i < shopList.size(); i++) {
                if (shopList.get(i).supportDelivery != -10) {
                    if (shopList.get(i).getIsShow() == true) {
                        return false;
                    }
                }
            }
        }

        String paychanel = OrderPayBean.getInstance().getPaychanel();

        if (paychanel == null || paychanel.equals("")) {
            return false;
        }

        return true;
    }

    /**
     * 校验并提交订单
     */
    public void validateAndSubmit() {

        // Checks run in order and stop at the first failure: a cart with a positive total count,
        // an address when any group is delivered, a channel, and an invoice field free of emoji.
        // Any exception, such as a null cart or flag list, is logged and nothing is sent.
        try {
            boolean deliveryAddress = false;
            goodsList = (ArrayList<GoodsBean>) SideApplication.getInstance().getCartGoods();
            if (goodsList.size() == 0) {
                return;
            }

            /**
             * 判断下单商品是否有购买
             */
            int goodsSize = 0;
            // Counts 2 and 0 sum to 2 and pass; when every count is 0 the method returns without a
            // message.
            for (int i = 0; i < goodsList.size(); i++) {
                goodsSize = goodsSize + goodsList.get(i).chooseCount;
            }

            if (goodsSize == 0) {
                return;
            }

            for (int i = 0; i < deliveryFlags.size(); i++) {
                if (deliveryFlags.get(i) == 1) {
                    deliveryAddress = true;
                }
            }

            if (deliveryAddress) {
                // A picked address is judged by receiverName; without one, only an empty
                // addressList blocks submission.
                if (hasSelectedAddress) {
                    if (TextUtils.isEmpty(receiverName)) {
                        ToastUtil.show(OrderPaymentActivity.this, "用户信息错误,请重新选择");
                        return;
                    }
                } else {
                    if (addressList.size() == 0 || addressList == null) {
                        ToastUtil.show(OrderPaymentActivity.this, "请增加联系人");
                        return;
                    }
                }
            }

            String paychanel = OrderPayBean.getInstance().getPaychanel();
            if (paychanel == null || paychanel.equals("")) {
                ToastUtil.show(OrderPaymentActivity.this, "请选择支付方式");
                return;
            }

            /**
             * 发票信息不支持输入表情符号
             */
            if (!EmojiCharacterUtils.containsNoEmoji(invoiceEditText.getText().toString())) {
                Toast.makeText(OrderPaymentActivity.this, "发票信息不支持输入表情符号", Toast.LENGTH_SHORT).show();
                return;
            }

            // 89 when no invoice is wanted, 90 when it is wanted with an empty title, 91 when a
            // title was typed, which is then copied into invoiceTitle.
            if (invoiceRequired) {
                if (TextUtils.isEmpty(invoiceEditText.getText().toString())) {
                    invoiceType = "90";
                } else {
                    invoiceType = "91";
                    invoiceTitle = invoiceEditText.getText().toString();
                }
            } else {
                invoiceType = "89";
            }

            // The address channel is always "0" and the access token comes from loginUser, which
            // loadData sets; buildShopJsonArray returns null when it hits a JSON error.
            submitOrder(invoiceTitle,
                    invoiceType,
                    buildShopJsonArray(),
                    "0",
                    paychanel,
                    loginUser.getAccessToken(),
                    couponCode);
        } catch (Exception e) {
            Log.e("Exceptionjson", "Exception:参数不正确" + e);
        }
    }

    /**
     * 构建提交订单参数，将本地商品信息转换为json
     */
    public JSONArray buildShopJsonArray() {
        /**
         * 在提交订单时，将本地商品数据转为Json提交
         */
        JSONArray shopArray = null;

        // Builds one object per group with its goods under orderGoodsVos. Every goods entry
        // repeats a receiver address object built from the current fields, with membername set to
        // the login user's mobile, and custremark is added only when non-empty. Any JSONException
        // discards the whole array and returns null.
        try {
            shopArray = new JSONArray();

            for (int i = 0; i < shopList.size(); i++) {
                GoodsBeansForShop shop = shopList.get(i); //获取每个门店
                ArrayList<GoodsBean> shopGoodsBeanList = shop.shopAndGood;

                JSONObject shopJsonObject = new JSONObject();
                JSONArray goodsArray = new JSONArray();
                for (int j = 0; j < shopGoodsBeanList.size(); j++) {
                    GoodsBean goodBean = shopGoodsBeanList.get(j);
                    JSONObject goodJsonObject = new JSONObject();
                    JSONObject addressJsonObject = new JSONObject();
                    addressJsonObject.put("addr", fullAddress);
                    addressJsonObject.put("address", detailAddress);
                    addressJsonObject.put("id", addressId);
                    addressJsonObject.put("latitude", latitude);
                    addressJsonObject.put("longitude", longitude);
                    addressJsonObject.put("name", receiverNameText.getText().toString());
                    addressJsonObject.put("mobile", receiverPhoneText.getText().toString());
                    addressJsonObject.put("membername", loginUser.getMobile());
                    addressJsonObject.put("provincecode", provinceId);
                    addressJsonObject.put("provincename", provinceName);
                    addressJsonObject.put("citycode", cityId);
                    addressJsonObject.put("cityname", cityName);
                    addressJsonObject.put("areacode", areaId);
                    addressJsonObject.put("areaname", areaName);

                    goodJsonObject.put("channelcode", goodBean.terminalChannelId);
                    goodJsonObject.put("distributionflag", goodBean.distributionFlag);
                    goodJsonObject.put("goodname", goodBean.goodsName);
                    // Each item takes its group's flag, so deliveryFlags must hold one flag per
                    // group in shopList order.
                    goodJsonObject.put("isexpresstohome", deliveryFlags.get(i));
                    goodJsonObject.put("number", goodBean.chooseCount);
                    goodJsonObject.put("saleprice_o2o", goodBean.saleprice_o2o);
                    goodJsonObject.put("tgoodskuinfoid", goodBean.skuId);
                    goodJsonObject.put("tgoodinfoid", goodBean.goodsId);
                    goodJsonObject.put("id", goodBean.goodsId);

                    goodJsonObject.put("address", addressJsonObject);
                    goodsArray.put(goodJsonObject);
                }

                if (!TextUtils.isEmpty(shop.custremarkl)) {
                    shopJsonObject.put("custremark", shop.custremarkl);
                }
                shopJsonObject.put("ishomepay", shop.ishomepay);
                shopJsonObject.put("netNo", shop.netNo);//商家号
                shopJsonObject.put("orderGoodsVos", goodsArray); //商品信息集合
                shopJsonObject.put("psam", shop.psam);
                shopJsonObject.put("contactName1", shop.contactName); //联系人
                shopJsonObject.put("mobile", shop.mobile); //联系人电话
                shopJsonObject.put("goodsPoolId", shop.goodsPoolId);
                shopArray.put(shopJsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            shopArray = null;
        }

        return shopArray;
    }

    @Override
    protected void onResume() {
        // When the stored channel is 432 and isNetworkEnabled is true, returning to this screen
        // opens PayResultActivity with state false and closes this one. Integer.valueOf needs a
        // numeric channel; every channel this class writes is numeric or empty, and empty is
        // skipped first.
        super.onResume();

        if (!TextUtils.isEmpty(OrderPayBean.getInstance().getPaychanel())) {
            if (Integer.valueOf(OrderPayBean.getInstance().getPaychanel()) == 432 && SideApplication.isNetworkEnabled) {
                Intent intent2 = new Intent();
                intent2.setClass(this, PayResultActivity.class);
                intent2.putExtra("state", false);
                startActivity(intent2);
                finish();
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the two registrations in onCreate.
        super.onDestroy();
        this.unregisterReceiver(cartReceiver);
        this.unregisterReceiver(destroyPageReceiver);
    }

    /**
     * 显示合计金额和优惠金额
     */
    public void updateTotalPrice() {
        // Does nothing until a price request has stored a bean. The label bolds from index 3, as
        // in setupGoodsList. discountAmountText shows the formatted couponPrice when it parses
        // above 0, becomes INVISIBLE and keeps its space at 0 or below, and is left alone when
        // couponPrice is empty.
        if (SideApplication.getInstance().getTotalPrice() != null) {
            String price = StringUtil.formatAmount(SideApplication.getInstance().getTotalPrice().totalPrice);
            SpannableString spannableString = new SpannableString("合计¥" + price);
            if (SideApplication.getInstance().getTotalPrice().totalPrice != null && !SideApplication.getInstance().getTotalPrice().totalPrice.equals("")) {
                totalPrice = Double.parseDouble((SideApplication.getInstance().getTotalPrice().totalPrice));
            }

            StyleSpan span = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(span, 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalPriceText.setText(spannableString);


            if (!TextUtils.isEmpty(SideApplication.getInstance().getTotalPrice().couponPrice)) {
                if (Double.parseDouble(SideApplication.getInstance().getTotalPrice().couponPrice) > 0) {
                    discountAmountText.setVisibility(View.VISIBLE);
                    discountAmountText.setText(String.format(getResources().getString(R.string.pay_pricing),
                            StringUtil.formatAmount(SideApplication.getInstance().getTotalPrice().couponPrice)));

                } else {
                    discountAmountText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Declares no methods; fields of these types are handed to the adapter constructor.
     */
    public interface OnDestroyPageListener {

    }

    public interface OnShowSurplusListenter {

    }

    /**
     * 退出下单页面
     */
    public void closePage() {
        // Single exit used by the back button, the destroy broadcast and removal of the last item.
        finish();
    }

    /**
     * 生成商品数据
     *
     * @return
     */
    public JSONArray buildGoodsJsonArray() {
        // Flattens every group's goods into the item list used by the price and coupon requests:
        // psam from the item's selectPsam, ishome from the group's flag, channelId parsed to int.
        // skuId comes from skuId when noneSku is empty or "NONE", otherwise from tgoodskuinfoid;
        // noneSku "NONE" with skuId "17" puts 17. Only JSONException is caught, so a parse failure
        // reaches the caller.
        JSONArray goodsArray = new JSONArray();
        try {
            for (int i = 0; i < shopList.size(); i++) {
                for (int j = 0; j < shopList.get(i).shopAndGood.size(); j++) {
                    JSONObject goodJsonObject = new JSONObject();
                    goodJsonObject.put("goodsId", shopList.get(i).shopAndGood.get(j).goodsId);
                    goodJsonObject.put("psam", shopList.get(i).shopAndGood.get(j).selectPsam);
                    goodJsonObject.put("ishome", deliveryFlags.get(i));
                    goodJsonObject.put("num", shopList.get(i).shopAndGood.get(j).chooseCount);
                    goodJsonObject.put("channelId", Integer.parseInt(shopList.get(i).shopAndGood.get(j).terminalChannelId));

                    if (TextUtils.isEmpty(shopList.get(i).shopAndGood.get(j).noneSku) || shopList.get(i).shopAndGood.get(j).noneSku.equals("NONE")) {
                        goodJsonObject.put("skuId", Integer.parseInt(shopList.get(i).shopAndGood.get(j).skuId));
                    } else {
                        goodJsonObject.put("skuId", Integer.parseInt(shopList.get(i).shopAndGood.get(j).tgoodskuinfoid));
                    }

                    goodsArray.put(goodJsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsArray;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Rebuilds groups from the cart, wires the coupon row, then starts the price request.
        // userBean and loginUser are assigned only here, after that request starts; loadAddresses
        // and validateAndSubmit read them.
        buildShopList();

        // The coupon screen gets the same item list as the price request plus the current code,
        // with request code 200; its answer comes back as result 201 in onActivityResult.
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(OrderPaymentActivity.this, "kUMPayOpenCoupon");
                JSONArray goodsDataArray = buildGoodsJsonArray();

                Intent intent = new Intent();
                intent.putExtra("order", "1");
                intent.putExtra("jsonArrayString", goodsDataArray.toString()); //商品信息json
                intent.putExtra("favorablecode", couponCode); //优惠券码
                BusinessLauncher.getInstance().launchActivityForResult(".activity.home.ui.CashCoupons", intent,
                        200);
            }
        });

        loadTotalPrice();
        userBean = new UserBean();
        loginUser = ApplicationEx.getInstance().getSessionUser();
    }

    /**
     * 根据添加到购物车的商品，转换为门店集合
     */
    public void buildShopList() {
        // First one group per distinct upper-cased selectPsam, skipping the supplier psam, then
        // one group per distinct supplierId among platOrSelf 453 items. Within a group, items with
        // myisfar 1 are placed before the others.
        goodsList = (ArrayList<GoodsBean>) SideApplication.getInstance().getCartGoods();
        ArrayList<String> selectPsams = new ArrayList<String>(); //获取全部的psam编号
        ArrayList<String> supplierList = new ArrayList<String>(); //原平台供货

        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                // psam values are compared upper-cased, so "ab12" and "AB12" fall into one group.
                String psp = goodsList.get(i).selectPsam.toUpperCase();
                if (!selectPsams.contains(psp)) {
                    selectPsams.add(psp);
                }
            }

            /**
             * 获取原平台供货的门店集合
             */
            for (int i = 0; i < goodsList.size(); i++) {
                //平台供货
                if (goodsList.get(i).platOrSelf == 453) {
                    String supplierId = goodsList.get(i).supplierId;
                    selectedPsam = goodsList.get(i).selectPsam.toUpperCase();
                    if (!supplierList.contains(supplierId)) {
                        supplierList.add(supplierId);
                    }
                }
            }

            shopList.clear();
            //取出保存的留言记录
            Map<String, String> stringsCache = SideApplication.getInstance().stringCache;

            /**
             * 初始化各门店配送方式
             */
            if (deliveryFlags == null || deliveryFlags.size() == 0) {
                deliveryFlags = new ArrayList<Integer>();
                if (supplierList.size() > 0 && selectPsams.size() > 1) {
                    for (int i = 0; i < selectPsams.size() - 1 + supplierList.size(); i++) {
                        deliveryFlags.add(0);
                    }
                } else if (supplierList.size() > 0 && selectPsams.size() == 1) {
                    for (int i = 0; i < supplierList.size(); i++) {
                        deliveryFlags.add(0);
                    }
                } else if (supplierList.size() == 0 && selectPsams.size() > 0) {
                    for (int i = 0; i < selectPsams.size(); i++) {
                        deliveryFlags.add(0);
                    }
                }
            }

            shopCount = 0;
            /**
             * 排除平台供货的门店商品
             */
            for (int i = 0; i < selectPsams.size(); i++) {
                // equalsIgnoreCase with a null selectedPsam is false, so with no supplier items
                // every psam gets a group.
                if (!selectPsams.get(i).equalsIgnoreCase(selectedPsam)) {

                    GoodsBeansForShop shop = new GoodsBeansForShop();
                    ArrayList<GoodsBean> list = shop.shopAndGood;
                    ArrayList<GoodsBean> list0 = shop.goods0;
                    ArrayList<GoodsBean> list1 = shop.goods1;

                    for (int j = 0; j < goodsList.size(); j++) {
                        if (goodsList.get(j).selectPsam.equalsIgnoreCase(selectPsams.get(i))) {
                            shop.shopName = goodsList.get(j).kdbName;
                            shop.shopAddress = goodsList.get(j).kdbAddress;
                            shop.psam = goodsList.get(j).selectPsam;
                            shop.goodsPoolId = goodsList.get(j).goodsPoolId;
                            shop.contactName = goodsList.get(j).contactName;
                            shop.mobile = goodsList.get(j).contactPhone;
                            shop.ishomepay = goodsList.get(j).isexpresstohome;
                            shop.netNo = goodsList.get(j).kdbPsam; //门店网点编号

                            // A remark saved under this psam in stringCache, compared ignoring
                            // case, is restored into the group.
                            for (Map.Entry<String, String> entry : stringsCache.entrySet()) {
                                String psam = entry.getKey().toString();
                                String remark = entry.getValue().toString();
                                if (psam.equalsIgnoreCase(goodsList.get(j).selectPsam)) {
                                    shop.custremarkl = remark;
                                }
                            }

                            // supportDelivery 1 forces flag 0 and 2 forces flag 1; 0 keeps the
                            // existing flag. The index is shopList.size(), the position this
                            // group takes in shopList.
                            if (deliveryFlags != null && deliveryFlags.size() > 0) {
                                //初始化配送方式
                                if (goodsList.get(j).supportDelivery == 0) {
                                    shop.supportDelivery = goodsList.get(j).supportDelivery;
                                } else if (goodsList.get(j).supportDelivery == 1) {
                                    shop.supportDelivery = goodsList.get(j).supportDelivery;
                                    deliveryFlags.set(shopList.size(), 0);
                                } else if (goodsList.get(j).supportDelivery == 2) {
                                    shop.supportDelivery = goodsList.get(j).supportDelivery;
                                    deliveryFlags.set(shopList.size(), 1);
                                }
                            }
                            /**
                             * 将异地和本地商品区分开来展示
                             */
                            if (goodsList.get(j).myisfar == 1) {
                                list1.add(goodsList.get(j));
                            } else {
                                list0.add(goodsList.get(j));
                            }

                        }
                    }


                    // goods1 items go into shopAndGood before goods0 items.
                    for (int j = 0; j < list1.size(); j++) {
                        list.add(list1.get(j));
                    }

                    for (int j = 0; j < list0.size(); j++) {
                        list.add(list0.get(j));
                    }

                    shopList.add(shop);
                }
            }

            // Supplier groups follow the local ones, so their flags sit at index shopCount + i.
            shopCount = shopList.size();
            supplierShopCount = 0;

            /**
             * 将平台供货的商品添加到门店中
             */
            for (int i = 0; i < supplierList.size(); i++) {

                GoodsBeansForShop shop1 = new GoodsBeansForShop();
                ArrayList<GoodsBean> list = shop1.shopAndGood;
                ArrayList<GoodsBean> list0 = shop1.goods0;
                ArrayList<GoodsBean> list1 = shop1.goods1;

                for (int j = 0; j < goodsList.size(); j++) {
                    if (!TextUtils.isEmpty(goodsList.get(j).supplierId) && goodsList.get(j).supplierId.equals(supplierList.get(i))) {

                        shop1.shopName = goodsList.get(j).supplierName;
                        shop1.shopAddress = goodsList.get(j).kdbAddress;
                        shop1.psam = goodsList.get(j).selectPsam;
                        shop1.goodsPoolId = goodsList.get(j).goodsPoolId;
                        shop1.supplierId = goodsList.get(j).supplierId;
                        shop1.contactName = goodsList.get(j).contactName;
                        shop1.mobile = goodsList.get(j).contactPhone;
                        shop1.ishomepay = goodsList.get(j).isexpresstohome;
                        shop1.netNo = goodsList.get(j).kdbPsam; //门店网点编号
                        shop1.supportDelivery = -10;
                        // Supplier groups are always delivered with flag 1, and supportDelivery
                        // -10 makes isOrderValid skip its getIsShow check for them.
                        deliveryFlags.set(shopCount + i, 1);

                        /**
                         * 将异地和本地商品区分开来展示
                         */
                        if (goodsList.get(j).myisfar == 1) {
                            list1.add(goodsList.get(j));
                        } else {
                            list0.add(goodsList.get(j));
                        }
                    }
                }

                for (int j = 0; j < list1.size(); j++) {
                    list.add(list1.get(j));
                }

                for (int j = 0; j < list0.size(); j++) {
                    list.add(list0.get(j));
                }

                shopList.add(shop1);
                supplierShopCount++;
            }


            // One supplier group, or any item with isHomePay 0, turns COD mode off; an empty cart
            // leaves the previous value.
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i).isHomePay == 0 || supplierShopCount > 0) {
                    isCodMode = false;
                    break;
                } else {
                    isCodMode = true;
                }
            }

            // Re-runs automatic channel selection, which also re-checks the submit button against
            // the new flags.
            updatePayMethodView(); // 购物车商品发生变更时，更新支付方式
        }

    }

    /**
     * Created in setupGoodsList; null before that.
     */
    OrderPayListAdapterTwo orderAdapter;

    /**
     * 获取页面各种价格组成，总价
     */
    public void loadTotalPrice() {

        // Sends the current item list, coupon code and user mobile for pricing. On success the
        // bean is stored in SideApplication for cartReceiver and updateTotalPrice, freight fields
        // are copied per psam, the discount or coupon row is set, and each of the three branches
        // broadcasts "cart" with no extras.
        BusinessRequest request = LKLHomeMenuRequest.requestCartCalculate(this, buildGoodsJsonArray(),
                couponCode,
                ApplicationEx.getInstance().getSessionUser().getMobile());
        request.setShowProgress(true);
        request.setResponseHandler(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest request) {
                super.onSuccess(request);
                loadingLayout.setVisibility(View.GONE);
                contentScrollView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                String s1 = request.getResponse().getResultData().toString();
                Gson gson = new Gson();
                totalPriceBean = gson.fromJson(s1, TotalPriceBean.class);
                SideApplication.getInstance().setTotalPrice(totalPriceBean);
                //设置运费
                for (int i = 0; i < shopList.size(); i++) {
                    GoodsBeansForShop shop = shopList.get(i);

                    if (totalPriceBean != null) {
                        //设置运费
                        if (totalPriceBean.psamFreightMsgMap != null) {
                            if (totalPriceBean.psamFreightMsgMap.get(shop.psam) == null) {
                                shop.psamFreightMsg = "";
                            } else if (totalPriceBean.psamFreightMsgMap.get(shop.psam).trim().equals("")) {
                                shop.psamFreightMsg = "";
                            } else {
                                shop.psamFreightMsg = totalPriceBean.psamFreightMsgMap.get(shop.psam);
                            }
                        }
                        if (totalPriceBean.psamFreightMap != null) {
                            if (totalPriceBean.psamFreightMap.get(shop.psam) != null) {
                                shop.psamFreight = totalPriceBean.psamFreightMap.get(shop.psam);
                            }
                        }

                        if (totalPriceBean.psamDiffFreightMap != null) {
                            if (totalPriceBean.psamDiffFreightMap.get(shop.psam) != null) {
                                shop.psamDiffFreight = totalPriceBean.psamDiffFreightMap.get(shop.psam);
                            }
                        }
                    }
                }

                if (totalPriceBean != null && totalPriceBean.discountPrice != null && Double.parseDouble(totalPriceBean.discountPrice) > 0) {

                    couponDivider.setVisibility(View.VISIBLE);
                    discountLayout.setVisibility(View.VISIBLE);
                    couponValueText.setText(getResources().getString(R.string.nouse_coupon));
                    couponValueText.setTextColor(getResources().getColor(R.color.ui3_00));
                    couponLayout.setClickable(false);
                    couponLayout.setFocusable(false);
                    discountText.setText(String.format(getResources().getString(R.string.coupon_price),
                            StringUtil.formatAmount(totalPriceBean.discountPrice)));

                    Intent intent = new Intent();
                    intent.setAction("cart");
                    sendBroadcast(intent);

                } else {
                    // With coupons, the first coupon's code becomes couponCode and couponPrice,
                    // cast to int, is shown: "8.90" displays 8. couponPrice has to parse as a
                    // number here.
                    if (totalPriceBean.couponList != null && totalPriceBean.couponList.size() > 0) {
                        couponDivider.setVisibility(View.GONE);
                        discountLayout.setVisibility(View.GONE);
                        couponLayout.setClickable(true);
                        couponLayout.setFocusable(true);
                        couponCode = totalPriceBean.couponList.get(0).favorablecode;
                        int coupon = (int) Double.parseDouble(totalPriceBean.couponPrice);
                        String text = String.format(getResources().getString(R.string.coupon_price), coupon);
                        couponValueText.setText(text);

                        Intent intent = new Intent();
                        intent.setAction("cart");
                        sendBroadcast(intent);
                    } else {
                        // Without coupons the row stays clickable here, but cartReceiver locks it
                        // when it handles the broadcast below.
                        couponDivider.setVisibility(View.GONE);
                        discountLayout.setVisibility(View.GONE);
                        couponLayout.setClickable(true);
                        couponLayout.setFocusable(true);

                        Intent intent = new Intent();
                        intent.setAction("cart");
                        sendBroadcast(intent);
                    }
                }

            }

            @Override
            public void onFailure(HttpRequest request, BaseException exception) {
                super.onFailure(request, exception);
                // Failure hides the content behind loadingLayout, the state the retry views
                // recover from.
                loadingLayout.setVisibility(View.VISIBLE);
                contentScrollView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            }
        });

        request.execute();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a down event, a touch outside the focused EditText hides the keyboard before normal
        // dispatch. Other events go to the window first and fall back to onTouchEvent when the
        // window does not handle them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }

        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    // 获取屏幕上view对应的Rect，判断点击位置是否在view上
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies outside its rectangle
        // in window coordinates; the comparisons are strict, so the edges count as outside. A
        // field at (100, 200) sized 300 by 50 puts y 260 outside.
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int location[] = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    right = left + v.getWidth(),
                    bottom = top + v.getHeight();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击位置在输入框内，返回false
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 计算总价 将优惠码和优惠券带入购物车计算，然后查询
     */
    public void calculatePrice(final String couponCode) {
        // Builds the same item list as buildGoodsJsonArray and asks for pricing with the given
        // code instead of the field.
        JSONArray goodsCalPrice = new JSONArray(); //保存商品信息,用于计算价格
        try {
            for (int i = 0; i < shopList.size(); i++) {
                {
                    for (int j = 0; j < shopList.get(i).shopAndGood.size(); j++) {
                        JSONObject calGoodsJsonObject = new JSONObject();

                        calGoodsJsonObject.put("psam", shopList.get(i).shopAndGood.get(j).selectPsam);
                        calGoodsJsonObject.put("ishome", deliveryFlags.get(i));
                        calGoodsJsonObject.put("goodsId", shopList.get(i).shopAndGood.get(j).goodsId);
                        calGoodsJsonObject.put("num", shopList.get(i).shopAndGood.get(j).chooseCount);
                        calGoodsJsonObject.put("channelId", Integer.parseInt(shopList.get(i).shopAndGood.get(j).terminalChannelId));

                        if (TextUtils.isEmpty(shopList.get(i).shopAndGood.get(j).noneSku) || shopList.get(i).shopAndGood.get(j).noneSku.equals("NONE")) {
                            calGoodsJsonObject.put("skuId", Integer.parseInt(shopList.get(i).shopAndGood.get(j).skuId));
                        } else {
                            calGoodsJsonObject.put("skuId", Integer.parseInt(shopList.get(i).shopAndGood.get(j).tgoodskuinfoid));
                        }
                        goodsCalPrice.put(calGoodsJsonObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final BusinessRequest request;
        request = LKLHomeMenuRequest.requestCartCalculate(this, goodsCalPrice, couponCode,
                ApplicationEx.getInstance().getSessionUser().getMobile());
        request.setShowProgress(true);
        request.setResponseHandler(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest request) {
                super.onSuccess(request);
                loadingLayout.setVisibility(View.GONE);
                contentScrollView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(OrderPaymentActivity.this, "kUMPayCalculate");
                String s1 = request.getResponse().getResultData().toString();
                Gson gson = new Gson();
                TotalPriceBean calculateTotalPriceBean = gson.fromJson(s1, TotalPriceBean.class);
                // On success the new bean is stored, the field takes the code just priced (the
                // parameter shadows it, hence the qualified name), and the "cart" broadcast
                // carries the flags plus "myfavorablecode", so cartReceiver keeps that code.
                SideApplication.getInstance().setTotalPrice(calculateTotalPriceBean);

                Intent intent = new Intent();
                intent.setAction("cart");
                OrderPaymentActivity.this.couponCode = couponCode; //刷新
                intent.putExtra("unusedcoupon", "myfavorablecode");
                intent.putExtra("indexList", deliveryFlags);
                sendBroadcast(intent);
            }


            @Override
            public void onFailure(HttpRequest request, BaseException exception) {
                super.onFailure(request, exception);
                // Failure hides the content behind loadingLayout and logs an analytics event.
                loadingLayout.setVisibility(View.VISIBLE);
                contentScrollView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                MobclickAgent.onEvent(OrderPaymentActivity.this, "kUMPayCalculateFail");
            }
        });

        request.execute();
    }

    /**
     * 发送支付结果广播
     */
    final void sendPaymentResultBroadcast() {
        // Sent without extras, just before submitOrder hands the response to PayUtils.pay.
        Intent intent = new Intent("payment_result_action");
        this.sendBroadcast(intent);
    }
}
