package com.fenvetix.side.host;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Stand-in for the host's web screen (route "ExternalWeb"), which can't be had here. A scanned
 * link ("isFenvetixUrl" false) is shown in a web view at the address in "other"; for the app's own
 * coupon code ("isFenvetixUrl" true) the code that it got in "psam" is shown.
 */
public class ExternalWebActivity extends Activity {
    public WebView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("isFenvetixUrl", false)) {
            TextView code = new TextView(this);
            code.setText(getIntent().getStringExtra("psam"));
            setContentView(code);
        } else {
            page = new WebView(this);
            page.loadUrl(getIntent().getStringExtra("other"));
            setContentView(page);
        }
    }
}
