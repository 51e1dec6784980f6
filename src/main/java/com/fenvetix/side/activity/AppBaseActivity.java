/*
 * Reports every resume and pause to MobclickAgent analytics, after the parent class has handled
 * each event.
 */
package com.fenvetix.side.activity;

import com.fenvetix.platform.activity.BaseActionBarActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class AppBaseActivity extends BaseActionBarActivity {
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
