/*
 * Shows one order's details and offers, depending on its state, paying, cancelling, deleting,
 * confirming receipt or calling the shop. onCreate reads the order id, the paid flag and the state
 * from the intent, takes the user's mobile and token from the session, and calls loadOrder, which
 * sends one of two requests. On success the response is parsed into orderDetail (paid) or
 * nopayOrderDetail (unpaid), and showOrder or showNopayOrder fills the views and wires the
 * buttons. Everything after loading reads isPay and the object it selects. Cancel, delete and
 * confirm report their outcome through setResult with the original state, then finish.
 */
package com.fenvetix.side.activity.business.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.LogUtil;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.platform.pay.PayUtils;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.OrderDetailGoodsAdapter;
import com.fenvetix.side.activity.home.adapter.OrderDetailLogisticsAdapter;
import com.fenvetix.side.activity.home.adapter.OrderDetailShopsAdapter;
import com.fenvetix.side.activity.home.bean.OrderDetailGoddsItemJson;
import com.fenvetix.side.activity.home.bean.OrderDetailJson;
import com.fenvetix.side.activity.home.bean.OrderDetailNopayJson;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogClickListener;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogItemClickListener;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.ListViewForScrollView;
import com.fenvetix.side.common.FontsManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Extends AppBaseActivity, from which navigationBar and context are inherited. The 34 injected
 * fields are package-private so the generated injector in this package can assign them.
 */
public class OrderDetailActivity extends AppBaseActivity {
    @InjectView(R.id.order_num) TextView mOrderNum;
    @InjectView(R.id.order_state) TextView mOrderState;
    @InjectView(R.id.list_order_logistics) ListViewForScrollView mListOrderLogistics;
    @InjectView(R.id.txt_shop_name) TextView mTxtShopName;
    @InjectView(R.id.txt_phone) TextView mTxtPhone;
    @InjectView(R.id.shop_item) View mShopItem;
    @InjectView(R.id.list_order_goods) ListViewForScrollView mListOrderGoods;
    @InjectView(R.id.list_order_infos) ExpandableListView mListOrderInfos;
    @InjectView(R.id.txt_delivery_method) TextView mTxtDeliveryMethod;
    @InjectView(R.id.txt_discount) TextView mTxtDiscount;
    @InjectView(R.id.txt_freight) TextView mTxtFreight;
    @InjectView(R.id.txt_total) TextView mTxtTotal;
    @InjectView(R.id.img_location_icon) ImageView mImgLocationIcon;
    @InjectView(R.id.txt_full_addr) TextView mTxtFullAddr;
    @InjectView(R.id.txt_name) TextView mTxtName;
    @InjectView(R.id.txt_user_phone) TextView mTxtUserPhone;
    @InjectView(R.id.btn_ok) Button mBtnOk;
    @InjectView(R.id.btn_cancel) Button     mBtnCancel;
    @InjectView(R.id.faillayout) View mFialView;
    @InjectView(R.id.errbtn)     Button mBtnErr;
    
    @InjectView(R.id.txt_delivery_name) TextView mTxtDeliveryName;
    @InjectView(R.id.txt_delivery_num) TextView mTxtDeliveryNum;
    @InjectView(R.id.rl_claim) RelativeLayout mRlClaim;
    @InjectView(R.id.txt_addr) TextView mTxtAddr;
    @InjectView(R.id.txt_pay_method) TextView mTxtPayMethod;
    @InjectView(R.id.delivery_method) RelativeLayout mDeliveryMethod;
    @InjectView(R.id.txt_logis_name) TextView mTxtLogisName;
    @InjectView(R.id.addr_item) RelativeLayout mAddrItem;
    @InjectView(R.id.txt_person_name) TextView mTxtPersonName;
    @InjectView(R.id.txt_person_num) TextView mTxtPersonNum;
    @InjectView(R.id.rl_person) RelativeLayout mRlPerson;
    @InjectView(R.id.txt_remarks) TextView mTxtRemarks;
    @InjectView(R.id.rl_remarks) View mRlRemarks;
    @InjectView(R.id.content) View mViewContent;

    private OrderDetailLogisticsAdapter logisticsAdapter;
    private BaseAdapter goodsAdapter;
    private OrderDetailShopsAdapter shopsAdapter;
    /**
     * Parsed unpaid-order response. Its orderproviderlist holds one OrderDetailJson per shop group
     * shown in the expandable list.
     */
    OrderDetailNopayJson nopayOrderDetail;
    String orderId;
    /**
     * Set once in onCreate from the is_pay extra, false when absent. It decides which request
     * loadOrder sends and which parsed object later methods read.
     */
    boolean isPay;
    /**
     * The session user's mobile, sent with userToken on the detail and delete requests.
     */
    String userId;
    String userToken;

    /**
     * Parsed paid-order response. It is assigned only when requestOrder succeeds.
     */
    OrderDetailJson orderDetail;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.inject(this);
        // Content stays hidden until a detail response arrives, so the empty layout is never
        // shown.
        mViewContent.setVisibility(View.GONE);
        navigationBar.setNatigaytionBarBackground(getResources().getColor(R.color.navibar_bg_from));
        navigationBar.setBackButtonLeftBackground(R.drawable.alipay_tap_back_icon);
        navigationBar.setTitle(getString(R.string.txt_order_detail_title));
        navigationBar.setTitleTextColor(getResources().getColor(R.color.txt_black));
        if(getIntent() != null) {
            // The extra keys are spelled oder_id and oder_state; callers must use exactly these
            // keys.
            orderId = getIntent().getStringExtra("oder_id");
            isPay = getIntent().getBooleanExtra("is_pay", false);
            // Defaults to -1 when the caller sends no state. The value is passed back unchanged in
            // every result intent.
            orderState = getIntent().getIntExtra("oder_state", -1);
            // Assumes a logged-in session user, whose mobile serves as userId.
            userId = ApplicationEx.getInstance().getSessionUser().getMobile();
            userToken = ApplicationEx.getInstance().getSessionUser().getAccessToken();
            loadOrder();
            // The order number comes from the intent, not the response, so it is shown whether or
            // not loading succeeds.
            mOrderNum.setText(String.format(getResources().getString(R.string.txt_oder_num), orderId));
            // Retry shows the content and hides the failure panel before reloading. If the reload
            // fails, onFailure hides the content again.
            mBtnErr.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mViewContent.setVisibility(View.VISIBLE);
                    mFialView.setVisibility(View.GONE);
                    loadOrder();
                }
            });
            if (SideApplication.useFonts) {
                FontsManager.applyToActivity(this);
            }
        }
    }

    /**
     * Called once from onCreate and again on each retry. Each success parses a fresh object, so
     * nothing from a previous load is reused.
     */
    final void loadOrder() {
        if (isPay) {
            requestOrder();
        } else {
            requestNopayOrder();
        }
    }
    //待付款
    private void requestNopayOrder(){
        // Unpaid orders use their own endpoint and response shape. The response data is turned
        // into a string and parsed by fastjson into OrderDetailNopayJson.
        BusinessRequest request = LKLHomeMenuRequest.requestUnpaidOrderDetail(this, orderId, userId, userToken);
        request.setResponseHandler(new IHttpRequestEvents(){
            @Override public void onSuccess(HttpRequest httpRequest) {
                super.onSuccess(httpRequest);
                // On success the content replaces the failure panel, then the data is parsed and
                // drawn by showNopayOrder.
                mViewContent.setVisibility(View.VISIBLE);
                mFialView.setVisibility(View.GONE);
                String orders = httpRequest.getResponse().getRetData().toString();
                nopayOrderDetail = JSON.parseObject(orders, OrderDetailNopayJson.class);
                showNopayOrder();
            }

            // Any failure hides the content and shows the panel whose retry button calls loadOrder
            // again.
            @Override public void onFailure(HttpRequest httpRequest, BaseException exception) {
                super.onFailure(httpRequest, exception);
                mViewContent.setVisibility(View.GONE);
                mFialView.setVisibility(View.VISIBLE);
            }
        });
        request.execute();
    }
    //已付款
    private void requestOrder(){
        // Same flow as the unpaid request, but the result goes to orderDetail and is drawn by
        // showOrder.
        BusinessRequest request = LKLHomeMenuRequest.requestOrderDetail(this, orderId, userId, userToken);
        request.setResponseHandler(new IHttpRequestEvents(){
            @Override public void onSuccess(HttpRequest httpRequest) {
                super.onSuccess(httpRequest);
                mViewContent.setVisibility(View.VISIBLE);
                mFialView.setVisibility(View.GONE);
                String orders = httpRequest.getResponse().getRetData().toString();
                orderDetail = JSON.parseObject(orders, OrderDetailJson.class);
                showOrder();
            }

            @Override public void onFailure(HttpRequest httpRequest, BaseException exception) {
                super.onFailure(httpRequest, exception);
                mViewContent.setVisibility(View.GONE);
                mFialView.setVisibility(View.VISIBLE);
            }
        });
        request.execute();
    }

    //显示待付款
    final void showNopayOrder(){
        // Unpaid orders are shown grouped by shop in the expandable list. The single-shop header,
        // goods list, remarks row and delivery-method row used for paid orders are therefore
        // hidden.
        mRlRemarks.setVisibility(View.GONE);
        mShopItem.setVisibility(View.GONE);
        mListOrderGoods.setVisibility(View.GONE);

        mListOrderInfos.setVisibility(View.VISIBLE);
        mDeliveryMethod.setVisibility(View.GONE);

        // One group per entry of orderproviderlist.
        shopsAdapter = new OrderDetailShopsAdapter(this, nopayOrderDetail.orderproviderlist);
        mListOrderInfos.setAdapter(shopsAdapter);
        // Every group is expanded, and each item may write the address section. With several
        // items, the last item that matches a branch leaves its values on screen. An empty list
        // leaves the address fields untouched.
        for (int j=0;j<nopayOrderDetail.orderproviderlist.size();j++) {
            mListOrderInfos.expandGroup(j);
            OrderDetailJson  orderItem = nopayOrderDetail.orderproviderlist.get(j);
            LogUtil.log.d("bus", j + " = " + JSON.toJSONString(orderItem));
            // For selforpalt 453, the item's own customer name, phone and address go in first.
            // showAddress may then overwrite them: for devicetype 87 with the top-level
            // nopayOrderDetail values, for 86 with the item's shop details.
            if(orderItem.selforpalt.equals("453")){
                mTxtName.setText(orderItem.cusname);
                mTxtUserPhone.setText(orderItem.custel);
                mTxtFullAddr.setText(orderItem.fulladdr);
                showAddress(orderItem);
            }else{
                // Other items change the address section only for devicetype 87. They use the
                // top-level customer fields, with the same styling as showAddress.
                if (orderItem.devicetype.equals("87")) {
                    mAddrItem.setVisibility(View.VISIBLE);
                    mTxtDeliveryMethod.setText(R.string.txt_order_detail_118);
                    mTxtAddr.setText("收货地址");
                    mAddrItem.setBackgroundResource(R.drawable.order_address_bg_selector);
                    mTxtAddr.setTextColor(getResources().getColor(R.color.txt_black));
                    mTxtName.setTextColor(getResources().getColor(R.color.txt_black));
                    mTxtUserPhone.setTextColor(getResources().getColor(R.color.txt_black));
                    mTxtFullAddr.setTextColor(getResources().getColor(R.color.txt_black));
                    mTxtName.setText(nopayOrderDetail.cusname);
                    mTxtUserPhone.setText(nopayOrderDetail.custel);
                    mTxtFullAddr.setText(nopayOrderDetail.fulladdr);
                }
            }

        }

        // Consuming every group click keeps the groups expanded, since the default click handling
        // would collapse them.
        mListOrderInfos.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Each amount is formatted with a resource pattern, then passed through trimTrailingZeros.
        // The discount has its own pattern; freight and total share one.
        mTxtDiscount.setText(StringUtil.trimTrailingZeros(String.format(getResources().getString(R.string.txt_order_detail_38), nopayOrderDetail.favmoney)));
        mTxtFreight.setText(StringUtil.trimTrailingZeros(String.format(getResources().getString(R.string.txt_order_detail_31), nopayOrderDetail.logisfee)));
        mTxtTotal.setText(StringUtil.trimTrailingZeros(String.format(getResources().getString(R.string.txt_order_detail_31), nopayOrderDetail.actualamount)));

        // Also sets the pay-method label and the logistics list.
        updateNopayButtons();
    }
    //显示已付款
    final void showOrder(){
        // Paid orders show a single shop: the goods list gets its adapter, and the shop name row
        // gets an icon chosen by selforpalt.
        goodsAdapter = new OrderDetailGoodsAdapter(this, orderDetail.items);
        mListOrderGoods.setAdapter(goodsAdapter);
        if(orderDetail.selforpalt.equals("453")){
            Drawable  drawable = getResources().getDrawable(R.drawable.app);
            // setCompoundDrawables draws only within bounds already set on the drawable, so the
            // bounds are taken from its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTxtShopName.setCompoundDrawables(drawable, null, null, null);
        }else{
            Drawable  drawable = getResources().getDrawable(R.drawable.order_detail_shops_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTxtShopName.setCompoundDrawables(drawable, null, null, null);
        }
        mTxtShopName.setText(orderDetail.providername);

        // An empty or null mobile shows the placeholder 无 in the same phone format.
        if(StringUtil.isEmptyOrNull(orderDetail.providermobile)){
            mTxtPhone.setText(String.format(context.getResources().getString(R.string.txt_shop_phone), "无"));
        }else {
            mTxtPhone.setText(String.format(context.getResources().getString(R.string.txt_shop_phone), orderDetail.providermobile));
        }

        mTxtDiscount.setText(StringUtil.trimTrailingZeros(String.format(getResources().getString(R.string.txt_order_detail_38), orderDetail.favmoney)));
        mTxtFreight.setText(StringUtil.trimTrailingZeros(String.format(getResources().getString(R.string.txt_order_detail_31), orderDetail.logisfee)));
        mTxtTotal.setText(StringUtil.trimTrailingZeros(String.format(getResources().getString(R.string.txt_order_detail_31), orderDetail.actualamount)));

        // The remarks row appears only when there is text. The trimmed text is written back into
        // orderDetail before display.
        if(StringUtil.isEmptyOrNull(orderDetail.custremark)){
            mRlRemarks.setVisibility(View.GONE);
        }else {
            orderDetail.custremark = orderDetail.custremark.trim();
            mRlRemarks.setVisibility(View.VISIBLE);
            mTxtRemarks.setText(orderDetail.custremark);
        }
        // Address first, then buttons. updateOrderButtons also sets the pay method, the claim row
        // and the logistics list.
        showOrderAddress();
        updateOrderButtons();
    }


    /**
     * Both buttons start visible, so each state branch hides only what it does not use. A state
     * not listed keeps both buttons with whatever text and listeners they already have.
     */
    private void updateOrderButtons() {
        showPayMethod();
        mBtnOk.setVisibility(View.VISIBLE);
        mBtnCancel.setVisibility(View.VISIBLE);

        // State 99 keeps cancel available. ok becomes a call-the-shop button only when selforpalt
        // is 452; otherwise it is hidden.
        if(orderDetail.state.equals("99")){
            if (orderDetail.selforpalt.equals("452")){
                mBtnOk.setVisibility(View.VISIBLE);
                mBtnOk.setText(getResources().getString(R.string.txt_order_state_98));
                mBtnOk.setOnClickListener(callClickListener);
            }else{
                mBtnOk.setVisibility(View.GONE);
            }
            mBtnCancel.setOnClickListener(cancelClickListener);
        }else if(orderDetail.state.equals("102")){
            showClaimInfo();

            mBtnOk.setVisibility(View.VISIBLE);
            mBtnOk.setText(getResources().getString(R.string.txt_order_state_3));
            mBtnOk.setOnClickListener(receiveClickListener);
            mBtnCancel.setVisibility(View.GONE);
        }else if(orderDetail.state.equals("104")){
            mBtnOk.setText(getResources().getString(R.string.txt_order_back_home));
            mBtnOk.setOnClickListener(backHomeClickListener);
            mBtnCancel.setVisibility(View.GONE);
            showClaimInfo();
        }else if(orderDetail.state.equals("137")){
            mBtnOk.setText(getResources().getString(R.string.txt_order_state_23));
            mBtnOk.setOnClickListener(deleteClickListener);
            mBtnCancel.setVisibility(View.GONE);
        }else if(orderDetail.state.equals("216")){
            mBtnOk.setText(getResources().getString(R.string.txt_order_state_23));
            mBtnOk.setOnClickListener(deleteClickListener);
            mBtnCancel.setVisibility(View.GONE);
            showClaimInfo();
        }

        // reverse works in place on the parsed list, so the adapter shows logistics entries in the
        // opposite order to the response. Each load parses a new list, so every list is reversed
        // once.
        Collections.reverse(orderDetail.logisinfo);
        logisticsAdapter = new OrderDetailLogisticsAdapter(OrderDetailActivity.this, orderDetail.logisinfo);
        mListOrderLogistics.setAdapter(logisticsAdapter);
    }

    /**
     * Used only for unpaid items with selforpalt 453. For 87 the name, phone and address come from
     * the top-level nopayOrderDetail, not from orderItem. For 86 they are the item's shop name,
     * mobile and shop address on a black background. Any other type keeps the values the caller
     * set.
     */
    private void showAddress(OrderDetailJson orderItem) {
        mAddrItem.setVisibility(View.VISIBLE);
        String devicetype =orderItem.devicetype;
        if(devicetype.equals("87")){//配送
            mTxtDeliveryMethod.setText(R.string.txt_order_detail_118);
            mTxtAddr.setText("收货地址");
            mAddrItem.setBackgroundResource(R.drawable.order_address_bg_selector);
            mTxtAddr.setTextColor(getResources().getColor(R.color.txt_black));
            mTxtName.setTextColor(getResources().getColor(R.color.txt_black));
            mTxtUserPhone.setTextColor(getResources().getColor(R.color.txt_black));
            mTxtFullAddr.setTextColor(getResources().getColor(R.color.txt_black));
            mTxtName.setText(nopayOrderDetail.cusname);
            mTxtUserPhone.setText(nopayOrderDetail.custel);
            mTxtFullAddr.setText(nopayOrderDetail.fulladdr);
        }else if(devicetype.equals("86")){//自提
            mTxtDeliveryMethod.setText(R.string.txt_order_detail_1);
            mTxtAddr.setText("小店自提地址");
            mAddrItem.setBackgroundResource(R.color.txt_black);
            mTxtName.setText( orderItem.providername);
            mTxtUserPhone.setText(orderItem.providermobile);
            mTxtFullAddr.setText(orderItem.shopaddr);
        }
    }

    /**
     * Called only from showOrder, so isPay is true and the else branch is not reached from this
     * screen. For "86" the phone and address are the shop's; for any other devicetype they are the
     * customer's.
     */
    private void showOrderAddress() {
        mAddrItem.setVisibility(View.VISIBLE);
        String devicetype;
        if(isPay){
            devicetype =orderDetail.devicetype;
        }else{
            devicetype =nopayOrderDetail.devicetype;
        }
        // Only 87 sets the name and the black text styling. Unknown types fall through to the
        // phone and address lines below, and the 86 branch returns early so its shop values are
        // not overwritten.
        if(devicetype.equals("87")){//配送
            mTxtAddr.setText("收货地址");
            mTxtDeliveryMethod.setText(R.string.txt_order_detail_118);
            mAddrItem.setBackgroundResource(R.drawable.order_address_bg_selector);
            mTxtAddr.setTextColor(getResources().getColor(R.color.txt_black));
            mTxtName.setTextColor(getResources().getColor(R.color.txt_black));
            mTxtUserPhone.setTextColor(getResources().getColor(R.color.txt_black));
            mTxtFullAddr.setTextColor(getResources().getColor(R.color.txt_black));
            mTxtName.setText(orderDetail.cusname);
        }else if(devicetype.equals("86")){//自提
            mTxtAddr.setText("小店自提地址");
            mTxtDeliveryMethod.setText(R.string.txt_order_detail_1);
            mAddrItem.setBackgroundResource(R.color.txt_black);
            mTxtName.setText(orderDetail.shopname);
            mTxtUserPhone.setText(orderDetail.providermobile);
            mTxtFullAddr.setText(orderDetail.shopaddr);
            return;
        }
        mTxtUserPhone.setText(orderDetail.custel);
        mTxtFullAddr.setText(orderDetail.fulladdr);
    }

    /**
     * Fills the claim row. For selforpalt 452 it shows a pickup code; otherwise it shows the first
     * goods item's tracking number and carrier. A missing code shows 暂无信息.
     */
    private void showClaimInfo() {
        mRlClaim.setVisibility(View.VISIBLE);
        if (orderDetail.selforpalt.equals("452")){
            mTxtDeliveryName.setText("取货码");
            mTxtDeliveryNum.setText(StringUtil.isEmptyOrNull(orderDetail.sincecode)?"暂无信息":orderDetail.sincecode);

            // 5dp converted to pixels for the current density, used as left and right padding
            // around the code's boxed background.
            int dip5= DeviceInfoUtil.dip2px(this,5.0F);
            mTxtDeliveryNum.setPadding(dip5,0,dip5,0);
            mTxtDeliveryNum.setBackgroundResource(R.drawable.out_cancel_bg_selector);
            mTxtDeliveryNum.setTextColor(getResources().getColor(R.color.txt_black));

            // The delivery person row appears only for devicetype 87 with a non-empty
            // deliveryname, and it then shows deliveryphone.
            if (orderDetail.devicetype.equals("87") && !StringUtil.isEmptyOrNull(orderDetail.deliveryname)){
                mRlPerson.setVisibility(View.VISIBLE);
                mTxtPersonNum.setText(orderDetail.deliveryphone);
            }
        }else{
            mTxtDeliveryName.setText("快递单号");
            //物流名称和物流单号
            OrderDetailGoddsItemJson orderDetailGoddsItemJson =orderDetail.items.get(0);
            // Only the first item's logistics data is read, so items must hold at least one entry
            // here; get(0) throws on an empty list.
            mTxtDeliveryNum.setText(StringUtil.isEmptyOrNull(orderDetailGoddsItemJson.logiscode)?"暂无信息":orderDetailGoddsItemJson.logiscode);
            // The carrier name is shown only when present, with its bracketed part removed by
            // getSuffix.
            if (!TextUtils.isEmpty(orderDetailGoddsItemJson.logisname)){
                mTxtLogisName.setVisibility(View.VISIBLE);
                String logisname = orderDetailGoddsItemJson.logisname;
                logisname = getSuffix(logisname);
                mTxtLogisName.setText(logisname);

            }
        }
    }

    /**
     * Cuts the name at the first ASCII "(" and then at the first full-width "（", so it ends before
     * whichever bracket comes first. For example, "ABC(x)" and "ABC（x）" both become "ABC". A name
     * without brackets is returned unchanged, and one starting with a bracket becomes empty.
     */
    private String getSuffix(String  logisname){
        String logisnameKey= "(";
        int logisnameIndex = logisname.indexOf(logisnameKey);
        if(logisnameIndex != -1){
            logisname = logisname.substring(0,logisnameIndex);
        }
        String logisnameHalfBracketKey = "（";
        int logisnameHalfBracketIndex = logisname.indexOf(logisnameHalfBracketKey);
        if(logisnameHalfBracketIndex != -1){
            logisname = logisname.substring(0,logisnameHalfBracketIndex);
        }
        return logisname;
    }

    /**
     * Unpaid orders have two outcomes: state 137 offers only delete, and every other state offers
     * pay plus cancel.
     */
    private void updateNopayButtons() {
        showPayMethod();
        mBtnOk.setVisibility(View.VISIBLE);
        mBtnCancel.setVisibility(View.VISIBLE);

        if(nopayOrderDetail.state.equals("137")){
            mBtnOk.setText(getResources().getString(R.string.txt_order_state_23));
            mBtnOk.setOnClickListener(deleteClickListener);
            mBtnCancel.setVisibility(View.GONE);
        }else{
            mBtnOk.setText(getResources().getString(R.string.txt_order_go_pay));
            mBtnOk.setOnClickListener(payClickListener);
            mBtnCancel.setOnClickListener(cancelClickListener);
        }

        // Reversed in place, as for paid orders, before the adapter is built.
        Collections.reverse(nopayOrderDetail.logisinfo);
        logisticsAdapter = new OrderDetailLogisticsAdapter(OrderDetailActivity.this, nopayOrderDetail.logisinfo);
        mListOrderLogistics.setAdapter(logisticsAdapter);
    }
    
    /**
     * Shared by cancel and delete. Each listener sets it to 1 for paid and 0 for unpaid orders,
     * and the request built in the confirm callback reads it then.
     */
    String  cancelType = "-1";
    /**
     * Starts payment for an unpaid order from its paychannel and paytoken. Nothing happens when
     * paychannel is null or empty.
     */
    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (!TextUtils.isEmpty(nopayOrderDetail.paychannel)) {
                    int payMethod = Integer.parseInt(nopayOrderDetail.paychannel);
                    JSONObject jsonObject = new JSONObject();
                    // Channels 490 and 432 treat paytoken as a JSON object string and pass it
                    // straight through. 239 wraps it as payurl together with orderId, and any
                    // other channel wraps it as payurl alone.
                    switch (payMethod) {
                        case 239:
                            jsonObject.put("payurl", nopayOrderDetail.paytoken);
                            jsonObject.put("orderId", orderId);
                            PayUtils.pay((FragmentActivity) v.getContext(), nopayOrderDetail.paychannel, jsonObject);
                            break;
                        case 490:
                            JSONObject jsonObjectAlipay = new JSONObject(nopayOrderDetail.paytoken);
                            PayUtils.pay((FragmentActivity) v.getContext(), nopayOrderDetail.paychannel, jsonObjectAlipay);
                            break;
                        case 432:
                            JSONObject jsonUPPlugin = new JSONObject(nopayOrderDetail.paytoken);
                            PayUtils.pay((FragmentActivity) v.getContext(), nopayOrderDetail.paychannel, jsonUPPlugin);
                            break;
                        default:
                            JSONObject jsonDefault = new JSONObject();
                            jsonDefault.put("payurl", nopayOrderDetail.paytoken);
                            PayUtils.pay((FragmentActivity) v.getContext(), nopayOrderDetail.paychannel, jsonDefault);
                    }
                }
            } catch (JSONException e) {
                // Only JSONException is caught, whether it comes from put or from parsing
                // paytoken; it is printed and no payment starts. A non-numeric paychannel throws
                // NumberFormatException from parseInt, which this catch does not cover.
                e.printStackTrace();
            }
        }
    };

    /**
     * A cancelflag of 1 blocks cancelling with a toast before any dialog. Otherwise the user
     * confirms, and the cancel request carries orderId and cancelType.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if(isPay){
                cancelType = "1";
                if(orderDetail.cancelflag ==1){
                    ToastUtil.showToast(OrderDetailActivity.this, "该订单不可取消");
                    return;
                }
            }else{
                cancelType = "0";
                if(nopayOrderDetail.cancelflag ==1){
                    ToastUtil.showToast(OrderDetailActivity.this, "该订单不可取消");
                    return;
                }
            }
            DialogUtil.showAlertDialog(OrderDetailActivity.this, "确定要取消该订单吗？", "确定", new DialogUtil$DialogClickListener() {
                @Override public void onConfirm() {
                    BusinessRequest request = LKLHomeMenuRequest.requestCancelOrder(OrderDetailActivity.this,orderId, cancelType);
                    request.setResponseHandler(new IHttpRequestEvents(){
                        @Override public void onSuccess(HttpRequest httpRequest) {
                            super.onSuccess(httpRequest);
                            // Only retCode 000000 counts as success. The buttons switch to delete,
                            // then the activity returns RESULT_OK with oder_cancel 0 and the
                            // original oder_state and finishes, so the button change lasts only
                            // until it closes.
                            if(httpRequest.getResponse().getRetCode().equals("000000")) {
                                mBtnOk.setText(getResources().getString(R.string.txt_order_state_23));
                                mBtnOk.setOnClickListener(deleteClickListener);
                                mBtnOk.setVisibility(View.VISIBLE);
                                mBtnCancel.setVisibility(View.GONE);
                                Intent intent = new Intent();
                                intent.putExtra("oder_state",orderState);
                                intent.putExtra("oder_cancel",0);
                                setResult(RESULT_OK, intent);
                                finish();
                            }else {
                                ToastUtil.showToast(OrderDetailActivity.this, "取消订单失败");
                            }
                        }

                        // Network or server failure and a non-success code both end in the same
                        // toast, and the screen stays open.
                        @Override public void onFailure(HttpRequest httpRequest, BaseException exception) {
                            super.onFailure(httpRequest, exception);
                            ToastUtil.showToast(OrderDetailActivity.this, "取消订单失败");
                        }
                    });
                    request.execute();
                }

                @Override public void onCancel() {

                }
            });
        }
    };

    /**
     * Same guard pattern as cancel, but checks deletefalg. The delete request also sends userId
     * and userToken, and success returns oder_cancel 2.
     */
    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(isPay){
                cancelType = "1";
                if(orderDetail.deletefalg ==1){
                    ToastUtil.showToast(OrderDetailActivity.this, "该订单不可删除");
                    return;
                }
            }else{
                cancelType = "0";
                if(nopayOrderDetail.deletefalg ==1){
                    ToastUtil.showToast(OrderDetailActivity.this, "该订单不可删除");
                    return;
                }
            }
            DialogUtil.showAlertDialog(OrderDetailActivity.this, "确定要删除该订单吗？", "确定", new DialogUtil$DialogClickListener() {
                @Override
                public void onConfirm() {
                    BusinessRequest request = LKLHomeMenuRequest.requestDeleteOrder(OrderDetailActivity.this,orderId, cancelType, userId, userToken);
                    request.setResponseHandler(new IHttpRequestEvents(){
                        @Override public void onSuccess(HttpRequest httpRequest) {
                            super.onSuccess(httpRequest);
                            if(httpRequest.getResponse().getRetCode().equals("000000")) {
                                Intent intent = new Intent();
                                intent.putExtra("oder_state",orderState);
                                intent.putExtra("oder_cancel",2);
                                setResult(RESULT_OK, intent);
                                finish();
                            }else {
                                ToastUtil.showToast(OrderDetailActivity.this, "删除订单失败");
                            }
                        }

                        @Override public void onFailure(HttpRequest httpRequest, BaseException exception) {
                            super.onFailure(httpRequest, exception);
                            ToastUtil.showToast(OrderDetailActivity.this, "删除订单失败");
                        }
                    });
                    request.execute();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    };

    /**
     * Two-step dial: a list dialog whose single entry shows the shop's mobile, then a confirm
     * dialog, then ACTION_CALL with a tel: URI. ACTION_CALL places the call directly and needs the
     * CALL_PHONE permission.
     */
    private View.OnClickListener callClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            String[] items = new String[]{String.format(getString(R.string.txt_order_back), orderDetail.providermobile)};

            // listeners runs parallel to items: the listener at index 0 handles the single entry.
            DialogUtil$DialogItemClickListener[] listeners = {new DialogUtil$DialogItemClickListener() {
                @Override
                public void onItemClick(String item) {
                    DialogUtil.showAlertDialog(OrderDetailActivity.this, orderDetail.providermobile, "呼叫", new DialogUtil$DialogClickListener() {
                        @Override
                        public void onConfirm() {
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderDetail.providermobile));
                            startActivity(callIntent);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                }
            }};
            DialogUtil.showListDialog(OrderDetailActivity.this, getString(R.string.txt_order_back_ok), items, listeners);
        }
    };

    /**
     * Confirms receipt after a dialog. On retCode 000000 it switches ok to back-home, returns
     * oder_cancel 1 with the original state and finishes; otherwise it toasts a failure.
     */
    private View.OnClickListener receiveClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            DialogUtil.showAlertDialog(OrderDetailActivity.this, "确定要签收订单吗？", "确定", new DialogUtil$DialogClickListener() {
                @Override
                public void onConfirm() {
                    BusinessRequest request = LKLHomeMenuRequest.requestConfirmOrder(OrderDetailActivity.this, orderId);
                    request.setResponseHandler(new IHttpRequestEvents(){
                        @Override public void onSuccess(HttpRequest httpRequest) {
                            super.onSuccess(httpRequest);
                            if(httpRequest.getResponse().getRetCode().equals("000000")) {
                                mBtnOk.setText(getResources().getString(R.string.txt_order_back_home));
                                mBtnOk.setOnClickListener(backHomeClickListener);
                                mBtnCancel.setVisibility(View.GONE);
                                Intent intent = new Intent();
                                intent.putExtra("oder_state",orderState);
                                intent.putExtra("oder_cancel",1);
                                setResult(RESULT_OK, intent);
                                finish();
                            }else {
                                ToastUtil.showToast(OrderDetailActivity.this, "确认收货失败");
                            }
                            
                        }

                        @Override public void onFailure(HttpRequest httpRequest, BaseException exception) {
                            super.onFailure(httpRequest, exception);
                            ToastUtil.showToast(OrderDetailActivity.this, "确认收货失败");
                        }
                    });
                    request.execute();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    };

    /**
     * Launches the home screen by its launcher key and closes this one, without setting a result.
     */
    View.OnClickListener  backHomeClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            BusinessLauncher.getInstance().launch("home");
            finish();
        }
    };
    /**
     * Read from the oder_state extra in onCreate. It stays -1 when the extra is missing.
     */
    int orderState =-1;

    /**
     * Picks the label from the paychannel of whichever object isPay selects. Integer.valueOf
     * throws NumberFormatException on a null or non-numeric value. Codes not listed fall to a
     * generic online-payment label.
     */
    private void showPayMethod() {
        int payChannel = isPay ? Integer.valueOf(orderDetail.paychannel) : Integer.valueOf(nopayOrderDetail.paychannel);
        switch (payChannel) {
            case 237:
                mTxtPayMethod.setText(getResources().getString(R.string.txt_pay_236));
                break;
            case 238:
                mTxtPayMethod.setText(getResources().getString(R.string.txt_pay_237));
                break;
            case 239:
                mTxtPayMethod.setText(getResources().getString(R.string.txt_pay_wx));
                break;
            case 240:
                mTxtPayMethod.setText(getResources().getString(R.string.txt_pay_239));
                break;
            case 432:
                mTxtPayMethod.setText(getResources().getString(R.string.txt_pay_UP_UPPlugin));
                break;
            case 441:
                mTxtPayMethod.setText(getResources().getString(R.string.txt_pay_440));
                break;
            case 490:
                mTxtPayMethod.setText(getResources().getString(R.string.txt_pay_Alipay));
                break;
            default:
                mTxtPayMethod.setText(getResources().getString(R.string.txt_online_pay_method));
        }

    }
}
