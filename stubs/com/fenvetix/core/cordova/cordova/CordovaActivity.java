package com.fenvetix.core.cordova.cordova;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.fenvetix.core.base.LKLActionBarActivity;

/**
 * Stand-in for the plug-in host's screen (see CordovaInterface): init() puts the web view
 * (appView) into the screen's root view (setRootView()), loadUrl() shows a page, a plug-in's
 * activity result goes back to that plug-in, back goes back a page or else to onBack().
 */
public abstract class CordovaActivity extends LKLActionBarActivity implements CordovaInterface {
    protected CordovaWebView appView;
    private CordovaPlugin activityResultCallback;
    private ProgressDialog spinnerDialog;

    protected abstract ViewGroup setRootView();

    public void init() {
        appView = new CordovaWebView(this);
        appView.setWebViewClient(new CordovaWebViewClient(this, appView));
        setRootView().addView(appView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void loadUrl(String url) {
        appView.loadUrlIntoView(url);
    }

    public void postMessage(String id, Object data) {
        onMessage(id, data);
    }

    @Override
    public Object onMessage(String id, Object data) {
        if ("spinner".equals(id)) {
            if ("stop".equals(data)) {
                dismissSpinner();
            } else {
                showSpinner(null, null, true);
            }
        }
        return null;
    }

    protected void showSpinner(String message, String title, boolean cancelable) {
        dismissSpinner();
        spinnerDialog = ProgressDialog.show(this, title, message, true, cancelable);
    }

    protected void dismissSpinner() {
        if (spinnerDialog != null) {
            spinnerDialog.dismiss();
            spinnerDialog = null;
        }
    }

    public void clearCache() {
        appView.clearCache(true);
    }

    /** Data that the screen hands to whoever asks for it by action name; none here. */
    public Object handleData(String action) {
        return null;
    }

    /** Back with no page left to go back to. */
    protected void onBack() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && appView != null) {
            if (appView.canGoBack()) {
                appView.goBack();
            } else {
                onBack();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        activityResultCallback = command;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (appView != null) {
            appView.handleDestroy();
            appView.destroy();
        }
        super.onDestroy();
    }
}
