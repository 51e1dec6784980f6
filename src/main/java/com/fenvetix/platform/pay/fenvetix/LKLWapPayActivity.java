/*
 * Hosts the WAP checkout page in a JavaScript-enabled WebView loaded from the payurl extra. Every
 * navigation is handled inside the view, and a URL starting with lklside ends the flow with a
 * payResult broadcast whose state comes from the TransState parameter. Leaving by the back button
 * or the hardware back key goes through a confirm dialog. Its left button launches lklside with
 * state false and sends the payment_result_action and destroyCurrentPage broadcasts.
 */
package com.fenvetix.platform.pay.fenvetix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fenvetix.platform.R;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.platform.pay.BasePayActivity;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.AlertDialog.Builder.ButtonTypeEnum;
import com.fenvetix.ui.dialog.DialogUtil;
import com.fenvetix.ui.dialog.ProgressDialog;

public class LKLWapPayActivity extends BasePayActivity {
	private WebView webView;
	private ImageView backButton;
	private String payUrl;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lklpay);
		hideNavigationBar();
		webView = (WebView) findViewById(R.id.pay_webView);
		backButton = (ImageView) findViewById(R.id.set_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
		setupWebView(webView);
		// The extras must exist or getExtras returns null and this throws; PayUtils.openWapPay
		// puts payurl there.
		payUrl = getIntent().getExtras().getString("payurl");
		webView.loadUrl(payUrl);

	}

	/**
	 * Reports a cancelled payment: state false is passed to the lklside target before this screen
	 * closes.
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("state", false);
		BusinessLauncher.getInstance().launchForResult(this, "lklside", intent, 0);
		finish();
	}

	final void notifyPayResult() {
		Intent intent = new Intent("payment_result_action");
		sendBroadcast(intent);
		intent = new Intent();
		intent.setAction("destroyCurrentPage");
		sendBroadcast(intent);
	}

	final void showExitDialog() {
		DialogUtil.createAlertDialog(
				getSupportFragmentManager(),
				0,
				"",
				this.getResources().getString(R.string.lklmessage),
				this.getResources().getString(R.string.lklleft),
				this.getResources().getString(R.string.lklright),
				"",
				new AlertDialog.Builder.AlertDialogClickListener() {
					@Override
					public void onClick(AlertDialog.Builder.ButtonTypeEnum type,
							AlertDialog alertDialog) {
						super.onClick(type, alertDialog);
						// The left button confirms leaving; the right button only dismisses the
						// dialog.
						if (type == ButtonTypeEnum.LEFT_BUTTON) {
							finishWithResult();
							notifyPayResult();
						}
						if (type == ButtonTypeEnum.RIGHT_BUTTON) {
						}
						alertDialog.dismiss();
					}
				}).showDialog();
	}

	private void setupWebView(WebView webView2) {
		webView2.getSettings().setJavaScriptEnabled(true);

		webView2.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.e("888888", "--------onPageStarted--------" + url);
				super.onPageStarted(view, url, favicon);
				// A new dialog is created on each page start and stored in the field, so
				// onPageFinished dismisses the latest one.
				progressDialog = DialogUtil
						.createProgressDialog(getSupportFragmentManager(), "加载中...");
				progressDialog.setCancelable(true);
				progressDialog.showDialog();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("888888", "------shouldOverrideUrlLoading----------"
						+ url);
				Log.e("webView: ", url);
				// 判断页面导向
				if (url.startsWith("lklside")) { // 如果url是结束的地址，
					// 收到完整通知
					boolean isPaySuccess = isPaySuccess(url);
					Intent intent = new Intent();
					intent.setAction("payResult");
					intent.putExtra("state",
							isPaySuccess);
					sendBroadcast(intent);
					finish();
				} else {
					// Other URLs load in this same view instead of an external browser.
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.e("888888", "------onPageFinished----------" + url);
				super.onPageFinished(view, url);
				progressDialog.dismiss();
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// WebViewClient's default handling cancels the load on an SSL error.
				super.onReceivedSslError(view, handler, error);
				DialogUtil.createAlertDialog(
						getSupportFragmentManager(),
						0,
						"支付请求失败",
						"",
						"",
						"",
						"确定",
						new com.fenvetix.ui.dialog.AlertDialog.Builder.AlertDialogClickListener() {
							@Override
							public void onClick(
									com.fenvetix.ui.dialog.AlertDialog.Builder.ButtonTypeEnum type,
									AlertDialog alertDialog) {
								super.onClick(type, alertDialog);
								// Only the middle confirm button closes the progress dialog and
								// the screen.
								if (type == ButtonTypeEnum.MIDDLE_BUTTON) {
									progressDialog.dismiss();
									finish();
								}

							}
						});
			}
		});
	}

	public boolean isPaySuccess(String url) {
		String[] split = url.split("&");
		for (String string : split) {
			if (string.contains("TransState")) {
				String[] split2 = string.split("=");
				if ("0".equals(split2[1].trim())) {
					return true;
				}

			}

		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed, so the screen closes only through the exit dialog.
		case KeyEvent.KEYCODE_BACK:
			showExitDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
