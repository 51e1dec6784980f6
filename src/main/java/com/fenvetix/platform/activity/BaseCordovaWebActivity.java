/*
 * Web activity that loads the page named by the intent's url extra from the configured server.
 */
package com.fenvetix.platform.activity;

import android.os.Bundle;

import com.fenvetix.platform.config.Config;

/**
 * Description : 加载服务器页面的WebActivity, 页面路径取自intent的"url"
 */
public class BaseCordovaWebActivity extends MyBaseCordovaWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //====== 加载页面
        loadUrl(buildUrl(getIntent().getStringExtra("url")));
    }

    /**
     * 页面地址: 服务器地址加页面路径
     */
    protected String buildUrl(String path) {
        // getBaseUrl always ends with a slash, so a relative path is appended directly; a missing
        // extra appends the text null.
        return Config.getBaseUrl() + path;
    }
}
