package com.fenvetix.side.activity.home.widget;

import android.view.View;

import butterknife.ButterKnife;

public class CartPopWindow2$$ViewInjector<T extends CartPopWindow2>
  implements ButterKnife.Injector<T>
{
  public void reset(T target)
  {
  }
  
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    ((View)finder.findRequiredView(source, 2131362014, "method 'onClick'")).setOnClickListener(new CartPopWindow2$$ViewInjector$1(this, target));
    ((View)finder.findRequiredView(source, 2131362713, "method 'onClick'")).setOnClickListener(new CartPopWindow2$$ViewInjector$2(this, target));
  }
}
