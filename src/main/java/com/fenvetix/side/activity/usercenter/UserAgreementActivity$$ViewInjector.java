/*
 * ButterKnife injector that finds the required WebView with ID mWebView and stores it in the
 * activity's mWebView field; reset sets that field back to null.
 */
package com.fenvetix.side.activity.usercenter;

import android.webkit.WebView;

import com.fenvetix.side.R;
import butterknife.ButterKnife;

@SuppressWarnings("unchecked") public class UserAgreementActivity$$ViewInjector<T extends com.fenvetix.side.activity.usercenter.UserAgreementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mWebView = (WebView) finder.castView(finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'"), R.id.mWebView, "field 'mWebView'");
  }

  @Override public void reset(T target) {
    target.mWebView = null;
  }
}
