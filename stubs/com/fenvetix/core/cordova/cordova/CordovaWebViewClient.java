package com.fenvetix.core.cordova.cordova;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the plug-in host's page client (see CordovaInterface): links load in the same web
 * view, and the host hears "spinner" "start" when a page starts and "stop" when it ends or fails.
 */
public class CordovaWebViewClient extends WebViewClient {
    protected final CordovaInterface cordova;
    protected final CordovaWebView appView;

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        cordova.onMessage("spinner", "start");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        cordova.onMessage("spinner", "stop");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        cordova.onMessage("spinner", "stop");
    }
}
