/*
 * Shows a full-screen splash screen on launch and starts app-wide setup: it empties the cart,
 * starts AppInit, makes this activity the default push target and saves the push installation. The
 * installation is saved in the background. When that save succeeds and the user is logged in, its
 * id is posted to the server. The callback reads the `application` field, so onCreate assigns it
 * before calling registerPushInstallation. If the app was opened from a link, the full URI is
 * stored in preferences for other code to read.
 */
package com.fenvetix.side.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.common.AppInit;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {
	/**
	 * Set only inside the background save callback, so it stays null until the installation save
	 * succeeds.
	 */
	String installationId;
	ApplicationEx application;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		SideApplication.getInstance().clearCart();
		
		
		new AppInit(this, "home").start();

		// Must be assigned before registerPushInstallation runs, because the save callback reads
		// it.
		application = ApplicationEx.getInstance();

		MobclickAgent.c(this);// 友盟

		// Push messages that name no activity of their own open this splash activity.
		PushService.setDefaultPushCallback(this, SplashActivity.class);
		registerPushInstallation();

		handleWebIntent();
	}

	/**
	 * Acts only when the launching intent carries a data URI. The whole URI string is saved under
	 * "StartFromWeb". The arg0 and arg1 query values are read but only logged in debug builds.
	 */
	public void handleWebIntent() {
		Intent intent=getIntent();
		Uri uri = intent.getData();
		if(uri != null){
			String account = uri.getQueryParameter("arg0");
			String g_id = uri.getQueryParameter("arg1");
			String url = uri.toString();
			Log.e("SplashActivity", url);
			LklPreferences.getInstance().putString("StartFromWeb", url);
			MobclickAgent.a(this, "kUMOpenFromUrl");

			Log.e("START_FROM_WEB", "true");
			if(Config.isDebug()){
				Log.i("SplashActivity", "arg0: " + account);
				Log.i("SplashActivity", "arg1: " + g_id);

				Log.i("SplashActivity", "intent.getData(): " + intent.getData());
				Log.i("SplashActivity", "intent.getScheme(): " + intent.getScheme());
				Log.i("SplashActivity", "intent.getDataString(): " + intent.getDataString());
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 屏蔽“返回”键
	}
	/**
	 * Saves the current installation asynchronously. On success, the server is called only when
	 * both the application and its session report a logged-in user and the installation id is
	 * longer than 10 characters. If the save fails, nothing happens.
	 */
	private void registerPushInstallation() {
		
		AVInstallation.getCurrentInstallation().saveInBackground(
				new SaveCallback() {
					@Override
					public void done(AVException e) {
						if (e == null) {
							installationId = AVInstallation
									.getCurrentInstallation()
									.getInstallationId();


							Log.e("installationId", installationId);
							// 存在installationId
							if(application.isLoggedIn() && application.getSession().isLoggedIn() && AVInstallation
									.getCurrentInstallation()
									.getInstallationId()!=null && 
									AVInstallation
									.getCurrentInstallation()
									.getInstallationId().length()>10){
								
								// The subclass only adds logging after the base success and
								// failure handling.
								BusinessRequest aVosRequest = new BusinessRequest(
										SplashActivity.this) {

									@Override
									public void onSuccess() {
										super.onSuccess();
										Log.e("AvosPush", "SUCCEED");
										
									}

									@Override
									public void onFailure(BaseException exception) {
										super.onFailure(exception);
										Log.e("AvosPush", "FAILED");
										
									}

								};
								
								// Posts to the server base URL plus "user/updpushtoken" with the
								// user's mobile, a terminal type and the installation id as
								// terminal code.
								aVosRequest.setUrl(Config.getServerUrl()+"user/updpushtoken");												
								aVosRequest.setRequestMethod(HttpRequest.RequestMethod.POST);
								
								HttpRequestParams params=aVosRequest.getRequestParams();
								
								String account = application.getSessionUser()
										.getMobile();

								params.put("mobile", account);

								// 设置参数
								params.put("terminalType", "1");

								params.put("terminalCode", AVInstallation
									.getCurrentInstallation()
									.getInstallationId());
								
								Log.e("AvosPush-mobile",account );
								Log.e("AvosPush-SplashAvtivity", AVInstallation.getCurrentInstallation().getInstallationId());

								aVosRequest.execute();
								
							}


						}
					}
				});
	}

}
