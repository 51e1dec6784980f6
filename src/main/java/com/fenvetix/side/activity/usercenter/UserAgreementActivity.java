/*
 * Shows the user agreement page, loaded from the server's base URL, in a WebView with a loading
 * dialog while it loads. MyClient calls showLoading when the page starts and dismisses the dialog
 * when it finishes.
 */
package com.fenvetix.side.activity.usercenter;

import android.os.Bundle;
import android.webkit.WebView;

import com.fenvetix.side.R;
import butterknife.InjectView;

import com.fenvetix.platform.config.Config;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.dialog.DialogUtil;
import com.fenvetix.ui.dialog.ProgressDialog;

/**
 * 用户协议
 */
public class UserAgreementActivity extends AppBaseActivity {

    @InjectView(R.id.mWebView)
    WebView mWebView;

    ProgressDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement_activity);

        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }

        mWebView.loadUrl(Config.getBaseUrl()+"html/userAgreement.html");
        mWebView.setWebViewClient(new UserAgreementActivity$MyClient(this));


    }

    final void showLoading() {
        // The dialog is kept in loadingDialog so MyClient can check, dismiss and clear it.
        loadingDialog = DialogUtil.createProgressDialog(getSupportFragmentManager(), "协议正在书写...");
        loadingDialog.showDialog();
    }
}
