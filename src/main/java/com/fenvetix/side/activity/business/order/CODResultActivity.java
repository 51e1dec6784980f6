/*
 * Shows whether an order was submitted, using the boolean "state" intent extra. Right after that
 * it sends two broadcasts so other screens can react. Every way out (home button, navigation bar
 * item, back key) leads to the Home activity, except the user-center button, which opens the user
 * center business and finishes this screen.
 */
package com.fenvetix.side.activity.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.ui.component.NavigationBar.NavigationBarItem;

public class CODResultActivity extends AppBaseActivity {
	private Button userCenterButton;
	private Button homeButton;

	private LinearLayout failureLayout;
	private LinearLayout successLayout;
	private ImageView statusImage;
	private TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_result_layout);

		failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
		successLayout = (LinearLayout) findViewById(R.id.success_layout);
		statusImage = (ImageView) findViewById(R.id.payment_result_state_image);
		statusText = (TextView) findViewById(R.id.payment_result_state_text);
		homeButton = (Button) findViewById(R.id.btn_payment_result_home);
		userCenterButton = (Button) findViewById(R.id.btn_payment_result_usercenter);

		// A missing extra defaults to false, so the failure view is shown.
		boolean result=getIntent().getBooleanExtra("state", false);
		
		showResult(result);
		// Sent once per creation, whatever the result, with the actions "payment_result_action"
		// and "destroyCurrentPage".
		sendResultBroadcasts();

		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens Home with request code 1000 and an empty intent. This activity is not
				// finished here.
				BusinessLauncher.getInstance().launchActivity(".activity.home.Home",
						1000,
						new Intent());
			}
		});

		userCenterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusinessLauncher.getInstance().launchBusiness("usercenter");
				// Closes this result screen once the user center is launched.
				finish();
			}
		});
	}

	/**
	 * Sets the title, image and message for the outcome. Only the matching layout is made visible;
	 * the other keeps whatever visibility the layout file gives it.
	 */
	private void showResult(boolean success) {
		if (success) {
			navigationBar.setTitle("订单提交成功");
			statusImage
					.setBackgroundResource(R.drawable.payment_result_success);
			statusText.setText("请耐心等待，即将为你送达！");
			successLayout.setVisibility(View.VISIBLE);
		} else {
			navigationBar.setTitle("订单提交失败");
			statusImage
					.setBackgroundResource(R.drawable.payment_result_failed);
			statusText.setText("服务器请求过多，请稍后重试！");
			failureLayout.setVisibility(View.VISIBLE);
		}
	}

	private void sendResultBroadcasts() {
		sendBroadcast(new Intent("payment_result_action"));
		Intent intent = new Intent();
		intent.setAction("destroyCurrentPage");
		sendBroadcast(intent);
	}

	/**
	 * Any navigation bar item leads to Home, the same as the home button.
	 */
	@Override
	public void onNavItemClick(NavigationBarItem item) {
		BusinessLauncher.getInstance()
				.launchActivity(".activity.home.Home", 1000, new Intent());

	}

	@Override
	public void onBackPressed() {
		// super finishes this activity first, then Home is launched with request code 1000.
		super.onBackPressed();
		BusinessLauncher.getInstance()
		.launchActivity(".activity.home.Home", 1000, new Intent());
	}

}
