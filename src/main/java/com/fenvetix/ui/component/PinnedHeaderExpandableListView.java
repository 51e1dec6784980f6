/*
 * Adds no behavior to ExpandableListView; its one constructor takes an AttributeSet, so it can be
 * inflated from layout XML but has no Context-only constructor.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 二级分类列表（店铺左侧分类菜单）
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
