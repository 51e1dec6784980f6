/*
 * Describes one menu button, which SwipeMenuListView turns into a TextView sized by the width and
 * styled by the background, icon and text settings.
 */
package com.fenvetix.ui.module.swipemenuview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 菜单项：背景、图标、宽度（像素）及文字大小与颜色
 */
public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    /**
     * Drawable resource id; the default 0 means no icon.
     */
    private int icon;
    /**
     * Width in pixels; SwipeMenuListView adds the widths together to get the distance a row may be
     * swiped.
     */
    private int width;
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Loads the drawable again from the resources on every call, and gives null for id 0 so that
     * no top drawable is set.
     */
    public Drawable getIcon() {
        return icon == 0 ? null : context.getResources().getDrawable(icon);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
