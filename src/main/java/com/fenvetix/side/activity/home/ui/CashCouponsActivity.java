/*
 * Lets the user pick a cash coupon and returns the choice to the caller with result code 201, as a
 * "cost" and a "favorablecode". The intent extra "order" chooses the data source. "1" sends the
 * cart JSON from jsonArrayString for calculation and lists the usable coupons. Any other value
 * lists all of the user's unused coupons. The two request-event classes parse the response with
 * Gson into the shared lists and set the matching adapter. ReloadHandler receives message 100 to
 * reload and message 101 to return a chosen coupon.
 */
package com.fenvetix.side.activity.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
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
import com.google.gson.Gson;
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
    String order;
    /**
     * Log tag used when printing raw responses.
     */
    public final String tag = getClass().getSimpleName();
    ArrayList<UserCoupons> userCoupons = new ArrayList<>();
    ArrayList<UserAllCoupons> userAllCoupons = new ArrayList<>();
    /**
     * Given to the edit-text dialog and to CashCouponAdapter. ReloadHandler then acts on message
     * codes 100 and 101.
     */
    Handler handler = new ReloadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_layout);
        hideNavigationBar();
        // Custom fonts are applied only when SideApplication.useFonts is set.
        if (SideApplication.useFonts) FontsManager.applyToActivity(CashCouponsActivity.this);
        // notUsedCoupon must already be bound here, because the "1" branch of readExtras uses it.
        readExtras();
    }

    private void readExtras() {
        allCashCoupon = getIntent().getStringExtra("allCashCoupon");
        order = getIntent().getStringExtra("order");
        jsonArrayString = getIntent().getStringExtra("jsonArrayString");

        // "1".equals avoids a crash when the extra is absent; a null order falls through to
        // loading all coupons.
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
        // All three bound clickable views come here and are told apart by view id.
        switch (v.getId()) {
            case R.id.invoke_button:
                // The dialog receives the handler, so its result comes back as a message to
                // ReloadHandler rather than as a return value.
                CustomEditTextDialog dialog = new CustomEditTextDialog(CashCouponsActivity.this, R.style.Dialog, R.layout.dialog_edittext_layout, handler);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.cash_back:
                finish();
                break;
            case R.id.not_used_coupon:
                MobclickAgent.a(this, "kUMPayUnusedCoupon");
                Intent intent = new Intent();
                int i = 0;
                String code = "";
                intent.putExtra("cost", i);
                intent.putExtra("favorablecode", code);
                // Returns cost 0 and an empty code under the same result code 201 as a chosen
                // coupon, so the caller tells "no coupon" apart only by these values.
                setResult(201, intent);
                finish();
                break;
        }
    }

    public void loadAllCoupons() {
        // Asks for the user's coupons with the session token and mobile, the filter "unusedAll"
        // and the fixed arguments 1, 1 and 500. The outcome arrives in AllCouponsEvents.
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
        request.setRequestEvents(new AllCouponsEvents(this));

        request.execute();
    }

    public void loadUsedCoupons() {
        // If parsing fails, the trace is printed and jsonArray keeps its earlier value, which is
        // null on the first call. The request is still sent.
        try {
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
        request.setRequestEvents(new UsableCouponsEvents(this));

        request.execute();
    }

    /**
     * Created without a Looper, so it runs messages on the thread that builds the activity.
     */
    static class ReloadHandler extends Handler {
      final CashCouponsActivity activity;

      ReloadHandler(CashCouponsActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what)
        {
        case 100:
          // Reloads from each source whose extra is non-empty. When both are set, both requests
          // run, and the success that arrives last decides the list's adapter.
          if (!TextUtils.isEmpty(activity.allCashCoupon))
            activity.loadAllCoupons();
          if (!TextUtils.isEmpty(activity.jsonArrayString))
            activity.loadUsedCoupons();
          break;
        case 101:
          Intent intent = new Intent();
          // Copies the coupon's "cost" int and "code" string from the message data into the
          // result. A missing key gives 0 or null.
          intent.putExtra("cost", message.getData().getInt("cost"));
          intent.putExtra("favorablecode", message.getData().getString("code"));
          activity.setResult(201, intent);
          activity.finish();
          break;
        default:
          break;
        }
      }
    }

    static class AllCouponsEvents extends IHttpRequestEvents {
      final CashCouponsActivity activity;

      AllCouponsEvents(CashCouponsActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public void onSuccess(HttpRequest request)
      {
        super.onSuccess(request);
        // Hides the error panel first, then shows it again below only when the list comes back
        // empty.
        this.activity.noWeb.setVisibility(View.GONE);
        String str = request.getResponse().getResultData().toString();
        Log.e(activity.tag, str);
        try
        {
          Gson gson = new Gson();
          activity.totalCashBean = gson.fromJson(str, TotalCashBean.class);
          // The list is cleared only after Gson succeeds. If parsing throws, the earlier coupons
          // stay and are shown by the new adapter.
          activity.userAllCoupons.clear();
          for (int i = 0; i < activity.totalCashBean.couponList.size(); ++i)
            activity.userAllCoupons.add(this.activity.totalCashBean.couponList.get(i));
          if (activity.totalCashBean.couponList.size() == 0)
          {
            this.activity.noWeb.setVisibility(View.VISIBLE);
            this.activity.cashNothing.setText("无现金券使用！");
          }
          else
          {
            this.activity.noWeb.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Runs even after a parse error, so the list is always rebuilt from userAllCoupons.
        this.activity.allCouponAdapter = new AllCashCouponAdapter(activity, activity.userAllCoupons);
        activity.cashListView.setAdapter(this.activity.allCouponAdapter);
        this.activity.allCouponAdapter.notifyDataSetChanged();
      }

      @Override
      public void onFailure(HttpRequest request, BaseException exception)
      {
        super.onFailure(request, exception);
        // On failure the panel shows the network message, and the current adapter and lists are
        // left as they were.
        this.activity.noWeb.setVisibility(View.VISIBLE);
        this.activity.cashNothing.setText("网络太渣！等会再刷！");
      }
    }

    static class UsableCouponsEvents extends IHttpRequestEvents {
      final CashCouponsActivity activity;

      UsableCouponsEvents(CashCouponsActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public void onSuccess(HttpRequest request)
      {
        super.onSuccess(request);
        this.activity.noWeb.setVisibility(View.GONE);
        String str = request.getResponse().getResultData().toString();
        Log.e(activity.tag, str);
        try
        {
          Gson gson = new Gson();
          // Same handling as AllCouponsEvents, but with TotalPriceBean and the userCoupons list.
          activity.totalPriceBean = gson.fromJson(str, TotalPriceBean.class);
          activity.userCoupons.clear();
          for (int i = 0; i < activity.totalPriceBean.couponList.size(); ++i)
            activity.userCoupons.add(this.activity.totalPriceBean.couponList.get(i));
          if (activity.totalPriceBean.couponList.size() == 0)
          {
            this.activity.noWeb.setVisibility(View.VISIBLE);
            this.activity.cashNothing.setText("无现金券使用！");
          }
          else
          {
            this.activity.noWeb.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Unlike the all-coupons path, this adapter receives the handler.
        this.activity.couponAdapter = new CashCouponAdapter(activity, activity.handler, activity.userCoupons);
        activity.cashListView.setAdapter(this.activity.couponAdapter);
        this.activity.couponAdapter.notifyDataSetChanged();
      }

      @Override
      public void onFailure(HttpRequest request, BaseException exception)
      {
        super.onFailure(request, exception);
        // A failed cart calculation shows the same network message and keeps the previous list.
        this.activity.noWeb.setVisibility(View.VISIBLE);
        this.activity.cashNothing.setText("网络太渣！等会再刷！");
      }
    }
}
