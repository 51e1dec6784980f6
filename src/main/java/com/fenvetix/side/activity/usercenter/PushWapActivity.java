/*
 * Shows a pushed message's web page: the launching intent's "url" extra is loaded into a WebView
 * with JavaScript enabled, and the "name" extra becomes the title. The back button closes the
 * screen.
 */
package com.fenvetix.side.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.common.FontsManager;

/**
 * 推送消息webview
 *
 */
public class PushWapActivity extends AppBaseActivity {
	private WebView webView;
	private String url;
	private String title;
	private ImageView backButton;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushwap);
		if(SideApplication.useFonts) {
    		FontsManager.applyToActivity(this);
    	}
		hideNavigationBar();
		initViews();
	}
	
	private void readExtras(){
		// Either extra is null when absent. readExtras must run before the title is set and the
		// page is loaded.
		this.url=getIntent().getStringExtra("url");
		this.title=getIntent().getStringExtra("name");
	}
	private void initViews(){
		readExtras();
		webView = (WebView)findViewById(R.id.pushWapwebView);
        titleView=(TextView)findViewById(R.id.tv_title);
		titleView.setText(title);
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.loadUrl(url);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		backButton=(ImageView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
}
