/*
 * Shows the outcome of a payment and then asks the server for follow-up content: a message after a
 * successful payment, and a coupon after any share attempt. onCreate binds the views and sends two
 * broadcasts. It reads the payment state from the boolean "state" extra, or, when the intent has a
 * URI scheme, from the TransState value in the intent's data string, and passes it to
 * showPayResult. requestShareReward posts to drew/getDrew with a flag that ResultEvents carries
 * back to pick how the reply is read: flag 0 may set a message through updateShareResult, and flag
 * 1 shows a coupon through showCouponAmount. The pay-again button replays the channel and pay data
 * held in OrderInfo, which is cleared on success and in onDestroy.
 */
package com.fenvetix.side.activity.business.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import cn.sharesdk.wechat.friends.Wechat;
import com.fenvetix.core.http.HttpRequest.RequestMethod;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.onekeyshare.OneKeyShareCallback;
import com.fenvetix.platform.common.onekeyshare.OnekeyShare;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.platform.pay.OrderInfo;
import com.fenvetix.platform.pay.PayUtils;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.component.NavigationBar.NavigationBarItem;

import java.util.HashMap;
import org.json.JSONObject;

public class PayResultActivityCopy extends AppBaseActivity implements
        OneKeyShareCallback {
    private Button shareButton;
    /**
     * Package-visible so ShareClick can reach it; onCreate creates it with this activity set as
     * the callback, so share outcomes come back to onCancel, onError or onComplete.
     */
    OnekeyShare oneKeyShare;
    private TextView statusText;
    private TextView tipText;
    private TextView couponText;
    private Button payButton;
    private ImageView statusIcon;
    private LinearLayout successLayout;
    private LinearLayout failureLayout;
    private LinearLayout shareSuccessLayout;
    private TextView messageText;

    /**
     * Stays false unless the intent extra or the parsed data string sets it.
     */
    private boolean paymentState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_payresult_layout_copy);
        FontsManager.applyToActivity(this);
        navigationBar.setBackText(" 返回");
        oneKeyShare = new OnekeyShare(this);
        oneKeyShare.setCallback((OneKeyShareCallback) this);
        statusIcon = (ImageView) this.findViewById(R.id.result_status_icon);
        statusText = (TextView) this.findViewById(R.id.result_notice);

        successLayout = (LinearLayout) this.findViewById(R.id.success_layout);
        shareSuccessLayout = (LinearLayout) this
                .findViewById(R.id.share_success_layout);
        couponText = (TextView) this.findViewById(R.id.coupon_text);
        failureLayout = (LinearLayout) this.findViewById(R.id.failure_layout);
        payButton = (Button) this.findViewById(R.id.pay_btn);
        tipText = (TextView) this.findViewById(R.id.tip_textview);
        messageText = (TextView) this.findViewById(R.id.message_text);
        shareButton = (Button) this.findViewById(R.id.share_btn);
        // Both broadcasts go out before the payment state is known, on every creation of this
        // page, whatever the result.
        broadcastPaymentResult();
        navigationBar.setTitle("支付结果");

        if (getIntent() != null) {
            paymentState = getIntent().getBooleanExtra("state", false);
        }
        // A scheme means the page was opened through a URI, so the data string overrides the extra
        // read just above.
        if (getIntent().getScheme() != null) {
            paymentState = isPaymentSuccessful();
        }

        // Listeners are attached only after the result layout has been chosen.
        showPayResult(paymentState);
        shareButton.setOnClickListener(new ShareClick(this));
        payButton.setOnClickListener(new PayAgainClick(this));

    }

    /**
     * Each broadcast carries only its action and no extras.
     */
    private void broadcastPaymentResult() {
        sendBroadcast(new Intent("payment_result_action"));
        Intent intent = new Intent();
        intent.setAction("destroyCurrentPage");
        sendBroadcast(intent);
    }

    /**
     * 显示支付结果
     *
     * @param transactionState 交易状态
     */
    public void showPayResult(boolean transactionState) {

        // The flag-0 request may replace the success layout's message with the server's text once
        // the reply arrives.
        if (transactionState == true) {
            statusText.setText("支付成功");
            statusIcon.setBackgroundResource(R.drawable.price_detail_sucess_img);
            successLayout.setVisibility(View.VISIBLE);
            requestShareReward(0);
            OrderInfo.clear();
        } else {
            statusText.setText("支付失败");
            tipText.setText("请尽快完成支付，30分钟后订单失效!");
            statusIcon.setBackgroundResource(R.drawable.price_detail_fail_img);
            failureLayout.setVisibility(View.VISIBLE);
        }
        // 请求出错时隐藏支付按钮和提示
        if (getIntent().getBooleanExtra("requestIsError", false)) {
            payButton.setVisibility(View.INVISIBLE);
            tipText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示分享结果
     * 
     * @param message 运营文案
     * @param type 0 运营文案 1优惠券
     * @param couponAmount 优惠券金额
     */
    public void updateShareResult(String message, int type, String couponAmount) {
        // Type 0 keeps the payment-success layout and fills its message, while type 1 swaps to the
        // share-success layout and retitles the page. Any other type changes nothing; for example,
        // type 1 with "5" shows "5元优惠券已到账".
        if (type == 0) {
            successLayout.setVisibility(View.VISIBLE);
            shareSuccessLayout.setVisibility(View.GONE);
            messageText.setText(message);
        } else if (type == 1) {
            successLayout.setVisibility(View.GONE);
            shareSuccessLayout.setVisibility(View.VISIBLE);
            couponText.setText(couponAmount + "元优惠券已到账");
            navigationBar.setTitle("分享成功");
            statusText.setText("分享成功");
        }

    }

    /**
     * Turns the int into text and leaves the message empty, since type 1 never reads it; for
     * example, 10 becomes "10".
     */
    public void showCouponAmount(int couponAmount) {
        updateShareResult("", 1, couponAmount + "");

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the home screen is launched with request
        // code 1000 and an empty intent.
        super.onBackPressed();
        BusinessLauncher.getInstance().launch(".activity.home.Home", 1000,
                new Intent());
    }

    /**
     * Flag 0 is sent after a successful payment and flag 1 after any share callback. The same flag
     * travels to ResultEvents so the reply is parsed to match, and every other parameter is a
     * fixed value.
     */
    public void requestShareReward(final int flag) {

        BusinessRequest request = BusinessRequest.create(this,
                "drew/getDrew", RequestMethod.POST);
        request.setLoadingMessage("正在加载，请稍等");
        HttpRequestParams params = request.getRequestParams();
        params.put("mobile", "13800000000");
        params.put("token", "TOKEN_PLACEHOLDER");
        params.put("businessId", 2);
        params.put("orderSource", 467);
        params.put("shareCompleted", flag);
        request.setResponseHandler(new ResultEvents(this, flag));
        request.execute();
    }

    /**
     * 根据回调数据中的 TransState 判断支付是否成功（0 表示成功）
     */
    public boolean isPaymentSuccessful() {
        // Splits the data string on "&" and returns true for the first element that contains
        // "TransState" and whose value after "=" trims to "0". Any other element, or a TransState
        // with a different value, keeps the loop going, so the result is false only when no
        // element matches; for example, "orderId=9&TransState=0" gives true, and "TransState=1"
        // gives false.
        boolean paymentResultState = true;
        String dateString = this.getIntent().getDataString();
        Log.e("msg: ", dateString);
        String[] dateStringArray = dateString.split("&");
        for (String element : dateStringArray) {
            if (element.contains("TransState")) {
                String states = element.split("=")[1];
                if ("0".equals(states.trim())) {
                    paymentResultState = true;
                    return paymentResultState;
                }
            }
        }
        return paymentResultState = false;
    }

    @Override
    protected void onDestroy() {
        // OrderInfo is cleared on every destroy, whether or not the success path already cleared
        // it.
        super.onDestroy();
        OrderInfo.clear();

    }

    /**
     * Any navigation bar item goes to the home screen the same way back does, but without the
     * default back handling.
     */
    @Override
    public void onNavigationBarItemClick(NavigationBarItem item) {
        BusinessLauncher.getInstance().launch(".activity.home.Home", 1000,
                new Intent());
    }

    /**
     * A cancelled share still requests the flag-1 reward, just as a completed one does.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Log.e("onCancel:", "onCancel");
        requestShareReward(1);

    }

    /**
     * A failed share also requests the flag-1 reward.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Log.e("onError:", "onError");
        requestShareReward(1);

    }

    /**
     * The result map is not read; only the fact of completion matters.
     */
    @Override
    public void onComplete(Platform platform, int action,
            HashMap<String, Object> res) {
        Log.e("onComplete:", "onComplete");
        requestShareReward(1);
    }

    /**
     * Holds the activity so the click can reach its share object.
     */
    static class ShareClick
      implements View.OnClickListener
    {
      final PayResultActivityCopy activity;

      ShareClick(PayResultActivityCopy activity)
      {
        this.activity = activity;
      }

      @Override
      public void onClick(View view)
      {
        // Passes the activity's own share object back into its share method, along with Wechat.d,
        // fixed title and text strings, and fixed image and page URLs.
        this.activity.oneKeyShare.share(this.activity, this.activity.oneKeyShare, Wechat.d, "示例商店", "小C分享测试，狂点", "http://fd.topitme.com/d/8d/d9/1180947463579d98ddo.jpg", "http://www.topit.me/item/26435579", "http://www.topit.me/item/26435579", "http://www.topit.me/item/26435579");
      }
    }

    static class PayAgainClick
      implements View.OnClickListener
    {
      final PayResultActivityCopy activity;

      PayAgainClick(PayResultActivityCopy activity)
      {
        this.activity = activity;
      }

      @Override
      public void onClick(View view)
      {
        // Pays again only when both the channel and the pay data are present; otherwise the click
        // only logs.
        String channel = OrderInfo.getChannel();
        JSONObject payData = OrderInfo.getPayData();
        Log.e("pay：", "..." + channel);
        Log.e("json: ", "" + payData);
        if ((channel != null) && (payData != null))
          PayUtils.pay(this.activity, channel, payData);
      }
    }

    /**
     * The flag chosen in requestShareReward decides which JSON fields are read.
     */
    static class ResultEvents extends IHttpRequestEvents
    {
      final PayResultActivityCopy activity;
      final int flag;

      ResultEvents(PayResultActivityCopy activity, int flag)
      {
        this.activity = activity;
        this.flag = flag;
      }

      @Override
      public void onSuccess(HttpRequest request)
      {
        super.onSuccess(request);
        // The result data is turned into text and then parsed as a JSON object.
        String result = request.getResponse().getResultData().toString();
        try
        {
          Log.e("resultjson", "" + result);
          JSONObject json = new JSONObject(result);
          // 0：支付成功后的运营文案；1：分享后的优惠券
          if (this.flag == 0)
          {
            // For flag 0, the message is shown only when hasActivity is 1; otherwise the success
            // layout keeps its default content.
            if (json.getInt("hasActivity") == 1)
            {
              String messageContent = json.getString("messageContent");
              this.activity.updateShareResult(messageContent, this.flag, "");
            }
          }
          else if (this.flag == 1)
          {
            // A missing or non-numeric couponAmount throws inside the try, so the page stays as it
            // was; for example, {"couponAmount":5} shows "5元优惠券已到账".
            int couponAmount = json.getInt("couponAmount");
            this.activity.showCouponAmount(couponAmount);
          }
        }
        catch (Exception e)
        {
          // Parse errors are only printed, so the screen does not change.
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(HttpRequest request, BaseException exception)
      {
        // A failure only logs, and the page keeps whatever showPayResult set.
        super.onFailure(request, exception);
        Log.e("resultjson", "订单请求出错");
      }
    }
}
