/*
 * Binds CartPopWindow2's click handling for ButterKnife. inject looks up two required views in the
 * source and gives each one a debouncing listener. Both listeners forward the click to
 * target.onActionClick, which then branches on the clicked view's id. Both listener classes keep
 * the injector and the target but only use the target. reset has nothing to undo, because inject
 * stores no view references on the target.
 */
package com.fenvetix.side.activity.home.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CartPopWindow2$$ViewInjector<T extends CartPopWindow2>
  implements ButterKnife.Injector<T>
{
  public void reset(T target)
  {
  }
  
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    ((View)finder.findRequiredView(source, 2131362014, "method 'onClick'")).setOnClickListener(new ConfirmClick(this, target));
    ((View)finder.findRequiredView(source, 2131362713, "method 'onClick'")).setOnClickListener(new RetryClick(this, target));
  }

    static class ConfirmClick extends DebouncingOnClickListener {
      final CartPopWindow2$$ViewInjector injector;
      final CartPopWindow2 target;

      ConfirmClick(CartPopWindow2$$ViewInjector injector, CartPopWindow2 target)
      {
        this.injector = injector;
        this.target = target;
      }

      /**
       * DebouncingOnClickListener calls doClick, so the click reaches onActionClick, which chooses
       * the action from v's id.
       */
      @Override
      public void doClick(View v)
      {
        this.target.onActionClick(v);
      }
    }

    static class RetryClick extends DebouncingOnClickListener {
      final CartPopWindow2$$ViewInjector injector;
      final CartPopWindow2 target;

      RetryClick(CartPopWindow2$$ViewInjector injector, CartPopWindow2 target)
      {
        this.injector = injector;
        this.target = target;
      }

      @Override
      public void doClick(View v)
      {
        this.target.onActionClick(v);
      }
    }
}
