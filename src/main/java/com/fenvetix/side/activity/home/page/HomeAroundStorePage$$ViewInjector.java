/*
 * Binds HomeAroundStorePage's mList to the PullToRefreshListView found by id in the given source,
 * and fails if that view is absent; reset sets the field back to null.
 */
package com.fenvetix.side.activity.home.page;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

public class HomeAroundStorePage$$ViewInjector<T extends HomeAroundStorePage> implements ButterKnife.Injector<T>
{
  @Override
  public void inject(Finder finder, T target, Object source)
  {
    target.mList = ((PullToRefreshListView)finder.castView((View)finder.findRequiredView(source, 2131361998, "field 'mList'"), 2131361998, "field 'mList'"));
  }

  public void reset(T target)
  {
    target.mList = null;
  }
}
