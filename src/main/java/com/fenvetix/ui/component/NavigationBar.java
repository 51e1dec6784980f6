/*
 * Inflates a title bar layout and exposes setters for the back button, title text, right button
 * color and bar background. Only the back button reports clicks, as NavigationBarItem.back, and
 * only to a listener that has been set.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.side.R;

/**
 * 标题栏：返回按钮、标题与右侧按钮
 */
public class NavigationBar extends LinearLayout {

    /**
     * 标题栏上可点击的项
     */
    public enum NavigationBarItem {
        /**
         * The single item sent to listeners, for the back button.
         */
        back
    }

    /**
     * 标题栏点击监听
     */
    public interface OnNavBarClickListener {
        void onNavItemClick(NavigationBarItem navigationBarItem);
    }

    /**
     * Root of the inflated layout; setNatigaytionBarBackground colors it rather than this
     * LinearLayout.
     */
    private final View root;
    private final TextView backButton;
    private final TextView titleText;
    private final TextView actionButton;
    private OnNavBarClickListener onNavBarClickListener;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.l_navigation_bar, this, true);
        root = findViewById(R.id.nav_bar_root);
        backButton = (TextView) findViewById(R.id.nav_back);
        titleText = (TextView) findViewById(R.id.nav_center_text);
        actionButton = (TextView) findViewById(R.id.nav_right_btn);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping back does nothing.
                if (onNavBarClickListener != null) {
                    onNavBarClickListener.onNavItemClick(NavigationBarItem.back);
                }
            }
        });
    }

    public void setOnNavBarClickListener(OnNavBarClickListener listener) {
        this.onNavBarClickListener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setActionBtnTextColor(int color) {
        actionButton.setTextColor(color);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setBackBtnVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    public void setBackText(String text) {
        backButton.setText(text);
    }

    /**
     * Puts the drawable on the left of the back text; a resId of 0 removes it.
     */
    public void setBackButtonLeftBackground(int resId) {
        backButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setNatigaytionBarBackground(int color) {
        // Expects a color value, not a resource id.
        root.setBackgroundColor(color);
    }
}
