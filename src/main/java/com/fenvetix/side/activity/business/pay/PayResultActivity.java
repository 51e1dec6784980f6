/*
 * Shows the outcome of a payment and handles sharing it for a coupon. The outcome comes from the
 * boolean state extra or, when the intent has a data URI, from its TransState parameter. On
 * success it asks the server whether a share activity exists and fills the share title, text and
 * link. On failure it offers a retry with the order data saved in OrderInfo. Sharing goes through
 * WxUtils, and the share outcome comes back as an ordershare broadcast whose num extra decides
 * whether the share coupon is requested.
 */
package com.fenvetix.side.activity.business.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.HttpRequest.RequestMethod;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.platform.pay.OrderInfo;
import com.fenvetix.platform.pay.PayUtils;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.component.NavigationBar.NavigationBarItem;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.net.URL;

public class PayResultActivity extends AppBaseActivity {
	private ImageView statusIcon;
	private TextView statusText;
	private TextView errorText;
	private TextView couponText;
	private LinearLayout successLayout;
	private LinearLayout failLayout;
	private LinearLayout rewardLayout;
	private Button closeButton;
	private Button retryButton;
	private Button sharePanelButton;
	private Button shareWeChatButton;
	private Button shareTimelineButton;
	private Button cancelButton;
	private LinearLayout sharePanelLayout;
	private LinearLayout bottomLayout;
	
	private View sharePanelMask;

	private boolean paySuccess;
	/**
	 * Sent as orderid when claiming the share coupon; null when the extra is absent.
	 */
	private String orderId;
	
	private IWXAPI wxApi;
	
	/**
	 * The three share fields start empty and are filled only by a drew/getDrew reply with
	 * hasActivity 1; a share made before that sends empty strings.
	 */
	String shareContent = "";
	String shareLink = "";
	String shareTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result_layout);

		FontsManager.applyToActivity(this);
		
		navigationBar.setBackText(" 返回");
		statusIcon = (ImageView) findViewById(R.id.result_icon);
		statusText = (TextView) findViewById(R.id.result_status);

		successLayout = (LinearLayout) findViewById(R.id.success_layout);
		failLayout = (LinearLayout) findViewById(R.id.fail_layout);
		
		couponText = (TextView) findViewById(R.id.coupon);
		rewardLayout = (LinearLayout) findViewById(R.id.reward_layout);
		retryButton = (Button) findViewById(R.id.retry);
		errorText = (TextView) findViewById(R.id.message_text);
		closeButton = (Button) findViewById(R.id.btn_close);

		sharePanelMask = findViewById(R.id.sharepanel_mask);
		sharePanelLayout = (LinearLayout) findViewById(R.id.sharepanel_layout);
		sharePanelButton = (Button) findViewById(R.id.share_panel);
		shareWeChatButton = (Button) findViewById(R.id.share_wechat);
		shareTimelineButton = (Button) findViewById(R.id.share_timeline);
		cancelButton = (Button) findViewById(R.id.cancel);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		// Sent before the outcome is read, so listeners are told each time this screen opens,
		// whether or not the payment succeeded.
		sendPaymentBroadcasts();

		navigationBar.setTitle("支付结果");
		
		// wxApi is created and then registered under the same app id; the share buttons go through
		// WxUtils instead.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		WxUtils.createWxApi(this);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		sharePanelButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showSharePanel();
			}
			
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				hideSharePanel();
			}
			
		});

		sharePanelMask.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				hideSharePanel();
			}
			
		});
		
		shareWeChatButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Decoded on the UI thread; if decoding fails, the share still goes out with a
				// null icon.
				Bitmap icon = null;
				try {
					icon = BitmapFactory.decodeResource(PayResultActivity.this.getResources(), R.drawable.share_app_icon);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 0: 分享给好友
				WxUtils.shareWebPage(shareLink, shareTitle, shareContent, icon, 100, 100, 0);
			}
			
		});

		shareTimelineButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// the picture is fetched off the UI thread, then shared
				new Thread(new Runnable() {
					@Override
					public void run() {
						// A failed download leaves icon null, and the share is still sent from
						// this worker thread.
						Bitmap icon = null;
						try {
							URL url = new URL("http://m.shop.example/images/shopimg1.png");
							icon = BitmapFactory.decodeStream(url.openStream());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 1: 分享到朋友圈
						WxUtils.shareWebPage(shareLink, shareTitle, shareContent, icon, 100, 100, 1);
					}
				}).start();
			}
			
		});

		orderId = getIntent().getStringExtra("orderId");
		// The state extra gives the outcome, false when absent; a data URI, checked next,
		// overrides it with TransState.
		if (getIntent() != null) {
			paySuccess = getIntent().getBooleanExtra("state", false);
		}
		if (getIntent().getScheme() != null) {
			paySuccess = parseTransState();
		}
		showPayState(paySuccess);
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry resubmits the saved channel and payload, and does nothing when either is
				// null.
				String type = OrderInfo.getChannel();
				JSONObject json = OrderInfo.getPayData();
				Log.e("pay：", "..." + type);
				Log.e("json: ", "" + json);
				if (type != null && json != null)
					PayUtils.pay(PayResultActivity.this, type, json);
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no source activity, the launcher starts usercenter from its topmost screen
				// before this one finishes.
				BusinessLauncher.getInstance()
						.start("usercenter");
				Log.e("PayResultActivity", "close before");
				finish();
				Log.e("PayResultActivity", "close after");
			}
		});
		// Paired with the unregister in onDestroy.
		registerReceiver(shareReceiver, new IntentFilter("ordershare"));
	}

	public void showSharePanel(){
		sharePanelMask.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
		sharePanelLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.share_panel_slid_in));
		sharePanelMask.setVisibility(View.VISIBLE);
		sharePanelLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideSharePanel(){
		sharePanelMask.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
		sharePanelLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.share_panel_slid_out));
		sharePanelMask.setVisibility(View.GONE);
		sharePanelLayout.setVisibility(View.GONE);
	}
	
	private void sendPaymentBroadcasts() {
		// Both broadcasts are implicit and carry no extras; only their actions matter.
		Intent intent = new Intent("payment_result_action");
		sendBroadcast(intent);

		intent = new Intent();
		intent.setAction("destroyCurrentPage");
		sendBroadcast(intent);
	}

	public void showPayState(boolean state) {
		if (state) {
			statusText.setText("支付成功");
			statusIcon.setBackgroundResource(R.drawable.icon_success);
			successLayout.setVisibility(View.VISIBLE);
			// Asks with shareCompleted 0 whether a share activity exists; only a positive reply
			// fills the share fields.
			requestShareStatus(0);
			// OrderInfo is cleared here after a success, and again in onDestroy.
			OrderInfo.clear();
		} else {
			statusText.setText("支付失败");
			statusIcon.setBackgroundResource(R.drawable.payment_result_failed);
			retryButton.setVisibility(View.VISIBLE);
			errorText.setVisibility(View.VISIBLE);
		}
		// requestIsError hides the retry button and the message for either outcome.
		if (getIntent().getBooleanExtra("requestIsError", false)) {
			retryButton.setVisibility(View.INVISIBLE);
			errorText.setVisibility(View.INVISIBLE);
		}
	}
	
	public void showResult(int shareState, String couponValue){
		// 0 keeps the success layout. 1 swaps to the second layout, retitles the screen and shows
		// the amount in couponText before a fixed text, so showResult(1, "5") puts 5 first. Other
		// values change nothing.
		if(shareState == 0){
			successLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
		}else if(shareState == 1){
			successLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
			couponText.setText(couponValue + "元优惠券已到账");
			navigationBar.setTitle("分享成功");
			statusText.setText("分享成功");
		}
	}
	
	
	/**
	 * Called here only with 0; for 1, the reply's couponAmount would be shown instead of share
	 * details.
	 */
	public void requestShareStatus(final int shareCompleted) {
		final BusinessRequest request = BusinessRequest.create(PayResultActivity.this,"drew/getDrew", RequestMethod.GET);
		request.setLoadingMessage("正在加载，请稍等");
		HttpRequestParams params = request.getParams();
		params.put("mobile", ApplicationEx.getInstance().getSessionUser().getMobile());
		params.put("token",ApplicationEx.getInstance().getSessionUser().getAccessToken());
		// businessId and orderSource are fixed values sent on every call.
		params.put("businessId", 2);
		params.put("orderSource", 467);
		params.put("shareCompleted", shareCompleted);
		request.setRequestEvents(new IHttpRequestEvents() {

			@Override
			public void onSuccess(HttpRequest httpRequest) {
				super.onSuccess(httpRequest);
				String res = httpRequest.getResponse().getResult().toString();
				try {
					Log.e("resultjson",""+res);
					JSONObject jsonObj = new JSONObject(res);
					// With 0, nothing changes unless hasActivity is 1. A missing key or bad JSON
					// is caught and printed, leaving the screen as it was.
					if(shareCompleted == 0){
						if (jsonObj.getInt("hasActivity") == 1) {
							shareContent = jsonObj.getString("messageContent");
							shareLink = jsonObj.getString("messageLink");
							shareTitle = jsonObj.getString("messageTitle");
							showResult(shareCompleted, "");
						}
					}else if(shareCompleted == 1){
						int couponAmount = jsonObj.getInt("couponAmount");
						showResult(shareCompleted, ""+couponAmount);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpRequest httpRequest, BaseException exception) {
				// Failure is only logged, and the share fields stay empty.
				super.onFailure(httpRequest, exception);
				Log.e("resultjson","优惠券请求出错");
			}
			
		});
		request.execute();
	}
	
	/**
	 * Triggered by a successful share; claims the coupon for this order and the session user's
	 * mobile.
	 */
	public void requestShareCoupon() {
		final BusinessRequest request = BusinessRequest.create(PayResultActivity.this,"client/getsharecoupon", RequestMethod.GET);
		request.setLoadingMessage("正在加载，请稍等");
		HttpRequestParams params = request.getParams();
		params.put("memberno", ApplicationEx.getInstance().getSessionUser().getMobile());
		params.put("orderid",orderId);
		request.setRequestEvents(new IHttpRequestEvents() {

			@Override
			public void onSuccess(HttpRequest httpRequest) {
				super.onSuccess(httpRequest);
				String res = httpRequest.getResponse().getResult().toString();
				try {
					Log.e("resultjson",""+res);
					JSONObject jsonObj = new JSONObject(res);
					// couponAmount and todayLeft must both be integers in the reply; otherwise the
					// exception is caught and no coupon is shown.
					int couponAmount = jsonObj.getInt("couponAmount");
					jsonObj.getInt("todayLeft");
					showResult(1, ""+couponAmount);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpRequest httpRequest, BaseException exception) {
				super.onFailure(httpRequest, exception);
				// Each known error code has its own toast, and any other code gets the generic
				// system-error toast.
				if(httpRequest.getResponse().getErrorCode().equals("000001")){
					ToastUtil.show(PayResultActivity.this, "系统异常");
				}else if(httpRequest.getResponse().getErrorCode().equals("000002")){
					ToastUtil.show(PayResultActivity.this, "参数memberno不合法");
				}else if(httpRequest.getResponse().getErrorCode().equals("000003")){
					ToastUtil.show(PayResultActivity.this, "到达今天可领取上限");
				}else if(httpRequest.getResponse().getErrorCode().equals("000004")){
					ToastUtil.show(PayResultActivity.this, "此订单重复分享，返回上次分享成功的优惠券金");
				}else if(httpRequest.getResponse().getErrorCode().equals("000005")){
					ToastUtil.show(PayResultActivity.this, "orderid不合法：此订单已被别人分享");
				}else if(httpRequest.getResponse().getErrorCode().equals("000006")){
					ToastUtil.show(PayResultActivity.this, "orderid不合法：系统无此订单");
				}else{
					ToastUtil.show(PayResultActivity.this, "系统异常");
				}
			}

		});
		request.execute();
	}

	/**
	 * 解析回调数据中的 TransState，为 0 时表示支付成功
	 * */
	public boolean parseTransState() {
		// Example: data ending a=1&TransState=0 splits into a=1 and TransState=0. The second part
		// holds TransState, and its value after = trims to 0, so the method returns true. A
		// TransState with any other value, or none at all, lets the loop finish and returns false.
		boolean payState = true;
		String msg = getIntent().getDataString();
		Log.e("msg: ", msg);
		String[] mg = msg.split("&");
		for (int i = 0; i < mg.length; i++) {
			// Uses contains rather than equals, so a part with a prefix such as path?TransState=0
			// also matches; the loop goes on after a non-zero match.
			if (mg[i].contains("TransState")) {
				String[] smg = mg[i].split("=");
				if ("0".equals(smg[1].trim())) {
					return payState;
				}
			}
		}
		payState = false;
		return payState;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(shareReceiver);
		// OrderInfo is cleared whenever this screen is destroyed, whatever the outcome.
		OrderInfo.clear();
	}
	@Override
	public void onNavItemClick(NavigationBarItem navigationBarItem) {
		// Opens the relative name .activity.home.Home, which resolves to HomeActivity unless the
		// route table maps it, with request code 1000 from the launcher's topmost screen.
		BusinessLauncher.getInstance().startForResult(
				".activity.home.Home",
				new Intent(),
				 1000);
	}
	
	@Override
	public void onBackPressed() {
		// super runs first; Home is then opened the same way as from the navigation bar.
		super.onBackPressed();
		BusinessLauncher.getInstance()
				.startForResult(".activity.home.Home",
						new Intent(), 1000);
	}
	
	public BroadcastReceiver shareReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	        	// The panel is hidden for every outcome before the toast.
	        	hideSharePanel();
	        	// A missing extra reads as 0 and is treated as a failure, like 3; only 1 claims
	        	// the coupon.
	        	int num = intent.getIntExtra("num", 0);
	    		if (num == 1) {
	    			Toast.makeText(PayResultActivity.this, "分享成功", Toast.LENGTH_LONG).show();
	    			requestShareCoupon();
	    		} else if(num == 2){
	    			Toast.makeText(PayResultActivity.this, "分享被取消", Toast.LENGTH_LONG).show();
	    		} else if(num == 3){
	    			Toast.makeText(PayResultActivity.this, "分享失败", Toast.LENGTH_LONG).show();
	    		}else {
	    			Toast.makeText(PayResultActivity.this, "分享失败", Toast.LENGTH_LONG).show();
	    		}
	        }
	};
}
