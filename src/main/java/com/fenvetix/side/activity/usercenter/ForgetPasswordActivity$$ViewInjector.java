/*
 * Binds six view fields of ForgetPasswordActivity to their views and sends clicks on three of them
 * to the activity's single onClick method. inject looks up each view in source by its numeric id,
 * casts it to the field's widget type and assigns it. reset clears those fields again. A required
 * lookup fails with the quoted description if its view is absent.
 */
package com.fenvetix.side.activity.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ForgetPasswordActivity$$ViewInjector<T extends ForgetPasswordActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // The description string goes into the error raised when the view is missing, so it names both
    // the field and the click method that depend on this view.
    View backView = (View)finder.findRequiredView(source, 2131361985, "field 'forgetBack' and method 'onClick'");
    target.forgetBack = ((ImageView)finder.castView(backView, 2131361985, "field 'forgetBack'"));
    // DebouncingOnClickListener passes clicks on to doClick and drops taps that arrive in quick
    // succession, so a burst of taps reaches target.onClick once.
    backView.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View view)
        {
          target.onClick(view);
        }
      });
    target.forgetPhone = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131361986, "field 'forgetPhone'"), 2131361986, "field 'forgetPhone'"));
    target.forgetVerifi = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131361987, "field 'forgetVerifi'"), 2131361987, "field 'forgetVerifi'"));
    target.forgetPswd = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131361989, "field 'forgetPswd'"), 2131361989, "field 'forgetPswd'"));
    View okButtonView = (View)finder.findRequiredView(source, 2131361990, "field 'forgetBtnOk' and method 'onClick'");
    target.forgetBtnOk = ((Button)finder.castView(okButtonView, 2131361990, "field 'forgetBtnOk'"));
    okButtonView.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View view)
        {
          target.onClick(view);
        }
      });
    View codeView = (View)finder.findRequiredView(source, 2131361988, "field 'VerificationCode' and method 'onClick'");
    target.VerificationCode = ((TextView)finder.castView(codeView, 2131361988, "field 'VerificationCode'"));
    codeView.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View view)
        {
          target.onClick(view);
        }
      });
  }

  /**
   * Drops the references to all six views; the click listeners set in inject stay on the views.
   */
  public void reset(T target)
  {
    target.forgetBack = null;
    target.forgetPhone = null;
    target.forgetVerifi = null;
    target.forgetPswd = null;
    target.forgetBtnOk = null;
    target.VerificationCode = null;
  }
}
