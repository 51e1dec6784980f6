/*
 * Shows the page of the EProtocalType passed as the protocalKey extra in a WebView, with the page
 * title from its resource.
 */
package com.fenvetix.platform.activity.protocal;

import android.os.Bundle;
import android.webkit.WebView;

import com.fenvetix.platform.activity.BaseActionBarActivity;
import com.fenvetix.platform.config.Config;
import com.fenvetix.side.R;

/**
 * 协议与说明页：显示 protocalKey 所指的页面
 */
public class ProtocalActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plat_activity_protocal1_list);
        // The extra must be present; a null type throws on the next line when its title is read.
        EProtocalType type = (EProtocalType) getIntent().getSerializableExtra("protocalKey");
        navigationBar.setTitle(getString(type.title));
        ((WebView) findViewById(R.id.webview)).loadUrl(Config.getBaseUrl() + type.page);
    }
}
