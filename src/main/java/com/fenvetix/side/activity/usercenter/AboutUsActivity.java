/*
 * Shows the about page. onCreate sets the layout and applies custom fonts when the app turns them
 * on, then fills aboutUsTxt with a label.
 */
package com.fenvetix.side.activity.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvetix.library.util.AppUtil;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.common.FontsManager;

public class AboutUsActivity extends AppBaseActivity {
	@InjectView(R.id.about_us)
	TextView aboutUsTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_us);
		if (SideApplication.useFonts) {
			FontsManager.applyToActivity(this);
		}
		// The label is the fixed shop name, then "_v", then whatever AppUtil.getVersionName
		// returns.
		aboutUsTxt.setText("身边小店_v"+AppUtil.getVersionName(this));
	}
}
