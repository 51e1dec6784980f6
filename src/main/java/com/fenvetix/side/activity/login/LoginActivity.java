/*
 * Web login screen with its back button hidden, which loads a fixed login page under the
 * configured base URL.
 */
package com.fenvetix.side.activity.login;

import android.os.Bundle;
import android.view.View;

import com.fenvetix.platform.activity.BaseCordovaWebActivity;
import com.fenvetix.platform.config.Config;

/**
 * 登录界面.
 * 
 */
public class LoginActivity extends BaseCordovaWebActivity {
	
	private final String pushLoginPath = "user.PushLogin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		navigationBar.setBackBtnVisibility(View.GONE);
	}

	@Override
	protected String buildUrl(String path) {
		// The path argument is not read; each call returns Config.getBaseUrl() followed by
		// user.PushLogin.
		StringBuffer url = new StringBuffer(Config.getBaseUrl());
		url.append(pushLoginPath);
		return url.toString();
	}
}
