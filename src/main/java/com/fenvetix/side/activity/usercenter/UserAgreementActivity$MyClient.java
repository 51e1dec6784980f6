/*
 * WebViewClient that shows the activity's loading dialog when a page starts and closes it when the
 * page finishes. The null check on loadingDialog stops a second start from opening another dialog.
 * Clearing the field after dismiss lets the next page start show one again.
 */
package com.fenvetix.side.activity.usercenter;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UserAgreementActivity$MyClient extends WebViewClient {

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);

      if (activity.loadingDialog == null) {
        activity.showLoading();
      }
    }

    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if(activity.loadingDialog!= null &&activity.loadingDialog.getShowsDialog()){
        activity.loadingDialog.dismissAllowingStateLoss();
        activity.loadingDialog = null;
      }
    }

  UserAgreementActivity$MyClient(UserAgreementActivity activity) {
        super();
        this.activity = activity;
    }

    final UserAgreementActivity activity;
}
