/*
 * Binds thirteen view fields of UserCenterActivity to views found by integer id and sends clicks
 * on seven of them to the activity's single OnClick method. inject looks up each view in obj
 * through the ButterKnife finder and casts it to the field's type. For clickable views it also
 * attaches a listener that forwards the tapped view, and reset later nulls every field again.
 * inject expects obj to already hold the inflated layout, and the activity must not touch these
 * fields before it runs or after reset.
 */
package com.fenvetix.side.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Injector for UserCenterActivity
public class UserCenterActivity$$ViewInjector<T extends UserCenterActivity>
    implements ButterKnife.Injector<T>
{

    /**
     * Drops the activity's references to its views; the click listeners set in inject stay
     * attached to the views themselves.
     */
    public void reset(T target)
    {
        target.userHeadBg = null;
        target.userHeadBack = null;
        target.userHeadIcon = null;
        target.userLoginTxt = null;
        target.userShippingAddr = null;
        target.userUpdateName = null;
        target.callCenterNumber = null;
        target.callCenterImg = null;
        target.callCenterTxt = null;
        target.userLayNumber = null;
        target.userUpdatePwd = null;
        target.userPhoneNumber = null;
        target.userPhoneTxt = null;
    }

    /**
     * findRequiredView fails with the quoted description if the id is not present in obj, and
     * castView fails the same way if the view has another type, so a layout change shows up here
     * rather than as a later null or cast error.
     */
    public void inject(ButterKnife.Finder finder, final T activity, Object obj)
    {

        activity.userHeadBg = ((ImageView)finder.castView(finder.findRequiredView(obj, 2131362402, "field 'userHeadBg'"), 2131362402, "field 'userHeadBg'"));
        // For clickable views the lookup is kept in view, so the same object both fills the field
        // and receives the listener.
        View view = finder.findRequiredView(obj, 2131362403, "field 'userHeadBack' and method 'OnClick'");
        activity.userHeadBack = ((ImageView)finder.castView(view, 2131362403, "field 'userHeadBack'"));
        // Every listener calls the same activity.OnClick with the tapped view, so OnClick has to
        // tell the sources apart by id; the debouncing base class drops rapid repeat taps before
        // they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            public void doClick(View v)
            {
                activity.OnClick(v);
            }
        });

        view = finder.findRequiredView(obj, 2131362404, "field 'userHeadIcon' and method 'OnClick'");
        activity.userHeadIcon = ((ImageView)finder.castView(view, 2131362404, "field 'userHeadIcon'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            public void doClick(View v)
            {
                activity.OnClick(v);
            }
        });

        activity.userLoginTxt = ((TextView)finder.castView(finder.findRequiredView(obj, 2131362405, "field 'userLoginTxt'"), 2131362405, "field 'userLoginTxt'"));
        view = finder.findRequiredView(obj, 2131362406, "field 'userShippingAddr' and method 'OnClick'");
        activity.userShippingAddr = ((RelativeLayout)finder.castView(view, 2131362406, "field 'userShippingAddr'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            public void doClick(View v)
            {
                activity.OnClick(v);
            }
        });

        view = finder.findRequiredView(obj, 2131362407, "field 'userUpdateName' and method 'OnClick'");
        activity.userUpdateName = ((RelativeLayout)finder.castView(view, 2131362407, "field 'userUpdateName'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            public void doClick(View v)
            {
                activity.OnClick(v);
            }
        });

        // Display-only views need no listener, so lookup and cast happen in one expression.
        activity.callCenterNumber = ((TextView)finder.castView(finder.findRequiredView(obj, 2131362417, "field 'callCenterNumber'"), 2131362417, "field 'callCenterNumber'"));
        activity.callCenterImg = ((ImageView)finder.castView(finder.findRequiredView(obj, 2131362415, "field 'callCenterImg'"), 2131362415, "field 'callCenterImg'"));
        activity.callCenterTxt = ((TextView)finder.castView(finder.findRequiredView(obj, 2131362416, "field 'callCenterTxt'"), 2131362416, "field 'callCenterTxt'"));
        // The activity also sets its own touch listener on this row in loadUserInfo.
        view = finder.findRequiredView(obj, 2131362414, "field 'userLayNumber' and method 'OnClick'");
        activity.userLayNumber = ((LinearLayout)finder.castView(view, 2131362414, "field 'userLayNumber'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            public void doClick(View v)
            {
                activity.OnClick(v);
            }
        });

        view = finder.findRequiredView(obj, 2131362409, "field 'userUpdatePwd' and method 'OnClick'");
        activity.userUpdatePwd = ((RelativeLayout)finder.castView(view, 2131362409, "field 'userUpdatePwd'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            public void doClick(View v)
            {
                activity.OnClick(v);
            }
        });

        view = finder.findRequiredView(obj, 2131362411, "field 'userPhoneNumber' and method 'OnClick'");
        activity.userPhoneNumber = ((RelativeLayout)finder.castView(view, 2131362411, "field 'userPhoneNumber'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            public void doClick(View v)
            {
                activity.OnClick(v);
            }
        });

        activity.userPhoneTxt = ((TextView)finder.castView(finder.findRequiredView(obj, 2131362413, "field 'userPhoneTxt'"), 2131362413, "field 'userPhoneTxt'"));
    }
}
