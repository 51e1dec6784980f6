package com.fenvetix.side.activity.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.adapter.AllCashCouponAdapter;
import com.fenvetix.side.activity.home.adapter.CashCouponAdapter;
import com.fenvetix.side.activity.home.bean.TotalCashBean;
import com.fenvetix.side.activity.home.bean.TotalPriceBean;
import com.fenvetix.side.activity.home.bean.UserAllCoupons;
import com.fenvetix.side.activity.home.bean.UserCoupons;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.dialog.CustomEditTextDialog;
import com.fenvetix.side.common.FontsManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择现金券
 */
public class CashCouponsActivity extends AppBaseActivity {

    @InjectView(R.id.invoke_button)
    TextView invokeButton;
    @InjectView(R.id.cash_nothing)
    TextView cashNothing;
    @InjectView(R.id.cash_back)
    ImageView cashBack;
    @InjectView(R.id.no_web)
    LinearLayout noWeb;
    @InjectView(R.id.cash_listview)
    ListView cashListView;
    @InjectView(R.id.not_used_coupon)
    LinearLayout notUsedCoupon;

    TotalPriceBean totalPriceBean;
    TotalCashBean totalCashBean;
    CashCouponAdapter couponAdapter;
    AllCashCouponAdapter allCouponAdapter;
    JSONArray jsonArray;
    String jsonArrayString;
    String allCashCoupon;
    /**
     * An order of "1" selects coupons priced against the cart JSON; any other value lists all
     * unused coupons.
     */
    String order;
    public final String tag = getClass().getSimpleName();
    ArrayList<UserCoupons> userCoupons = new ArrayList<>();
    ArrayList<UserAllCoupons> userAllCoupons = new ArrayList<>();
    /**
     * Receives what 100 and 101 in handleMessage handle; it is passed to the edit dialog and to
     * CashCouponAdapter.
     */
    Handler handler = new CashCouponsActivity$1(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_layout);
        hideNavigationBar();
        if (SideApplication.useFonts) FontsManager.applyToActivity(CashCouponsActivity.this);
        // readExtras shows notUsedCoupon, so it must run after setContentView has bound the views.
        readExtras();
    }

    private void readExtras() {
        allCashCoupon = getIntent().getStringExtra("allCashCoupon");
        order = getIntent().getStringExtra("order");
        jsonArrayString = getIntent().getStringExtra("jsonArrayString");

        // Only cart-priced mode offers the "use no coupon" option.
        if ("1".equals(order)) {
            loadUsedCoupons();
            notUsedCoupon.setVisibility(View.VISIBLE);
        } else {
            loadAllCoupons();
        }
    }

    @OnClick({
            R.id.invoke_button,
            R.id.cash_back,
            R.id.not_used_coupon
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invoke_button:
                CustomEditTextDialog dialog = new CustomEditTextDialog(CashCouponsActivity.this, R.style.Dialog, R.layout.dialog_edittext_layout, handler);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.cash_back:
                finish();
                break;
            case R.id.not_used_coupon:
                // Result 201 with cost 0 and an empty code tells the caller that no coupon is
                // used.
                MobclickAgent.a(this, "kUMPayUnusedCoupon");
                Intent intent = new Intent();
                int i = 0;
                String code = "";
                intent.putExtra("cost", i);
                intent.putExtra("favorablecode", code);
                setResult(201, intent);
                finish();
                break;
        }
    }

    public void loadAllCoupons() {
        // Needs a signed-in session user for the user id and access token. The arguments 1, 1 and
        // 500 are fixed, so one request is all that is fetched.
        BusinessRequest request = LKLHomeMenuRequest.requestCouponList(
                CashCouponsActivity.this,
                ApplicationEx.getInstance().getSessionUser().getAccessToken(),
                ApplicationEx.getInstance().getSessionUser().getMobile(),
                "unusedAll",
                1,
                1,
                500
        );
        request.setShowProgress(true);
        request.setRequestEvents(new CashCouponsActivity$2(this));

        request.execute();
    }

    public void loadUsedCoupons() {
        try {
            // A missing or malformed extra is only printed. jsonArray then keeps its previous
            // value, which is null on the first load, and that value is sent anyway.
            jsonArray = new JSONArray(jsonArrayString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BusinessRequest request = LKLHomeMenuRequest.requestCartCalculate(
                CashCouponsActivity.this,
                jsonArray,
                null,
                ApplicationEx.getInstance().getSessionUser().getMobile()
        );
        request.setShowProgress(true);
        request.setRequestEvents(new CashCouponsActivity$3(this));

        request.execute();
    }

}
