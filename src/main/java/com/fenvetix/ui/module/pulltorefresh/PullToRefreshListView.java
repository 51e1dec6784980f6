/*
 * Fits a ListView into PullToRefreshBase. createRefreshableView builds the list with one
 * unselectable header row, and createContent places the list in a FrameLayout that setEmptyView
 * later shares. The two isReadyFor checks tell the base class when the list sits at its top or
 * bottom edge, so a pull may start.
 */
package com.fenvetix.ui.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的列表
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * Holds the list and, once set, the empty view; it is null until createContent runs, so
     * setEmptyView must not be called before that.
     */
    private FrameLayout content;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // 列表的第 0 行是刷新头，数据从第 1 行起（点击的 position 减 1 即数据下标）
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    @Override
    protected View createContent(ListView refreshableView) {
        content = new FrameLayout(getContext());
        content.addView(refreshableView);
        return content;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // True on an empty list, or when position 0 is the first visible row and its top has not
        // moved above the top padding; a top of -5 against a padding of 0 means the list is
        // scrolled.
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int last = list.getChildCount() - 1;
        // getCount includes the header, so with 10 data rows the last position is 10, and that
        // row's bottom must lie within the bottom padding.
        return last < 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * 列表为空时显示的视图，放在列表的位置上；null 时不再显示空视图
     */
    public void setEmptyView(View emptyView) {
        View oldEmptyView = getRefreshableView().getEmptyView();
        if (oldEmptyView != null && oldEmptyView.getParent() == content) {
            content.removeView(oldEmptyView);
        }
        if (emptyView != null) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            content.addView(emptyView);
        }
        getRefreshableView().setEmptyView(emptyView);
    }
}
