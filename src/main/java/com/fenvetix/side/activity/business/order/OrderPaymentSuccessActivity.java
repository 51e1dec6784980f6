package com.fenvetix.side.activity.business.order;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;

/**
 * Shows a fixed layout only; it reads no intent extras.
 */
public class OrderPaymentSuccessActivity extends AppBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_status_pager0);
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.order_payment_success, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// The settings item is consumed without doing anything; other items go to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	
}
