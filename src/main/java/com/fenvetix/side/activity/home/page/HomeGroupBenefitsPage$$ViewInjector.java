/*
 * Binds the page's list view from its layout into mListSideActivity using ButterKnife's Finder,
 * and on reset sets that field back to null so the page stops holding the view.
 */
package com.fenvetix.side.activity.home.page;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.fenvetix.side.R;

public class HomeGroupBenefitsPage$$ViewInjector<T extends com.fenvetix.side.activity.home.page.HomeGroupBenefitsPage>
        implements Injector<T>
{


    @Override
    public void inject(Finder finder, T target, Object source)
    {

        View view;
        // findRequiredView fails with an error naming this description if R.id.listSideActivity is
        // missing, so the layout must contain that id.
        view = (View) finder.findRequiredView(source, R.id.listSideActivity, "field 'mListSideActivity'");
        target.mListSideActivity = finder.castView(view, R.id.listSideActivity, "field 'mListSideActivity'");


    }

    @Override
    public void reset(T target)
    {

        target.mListSideActivity = null;

    }

}
