package com.fenvetix.side.activity.home.widget.pulltonext;

import android.view.View;

/**
 * 选择事件监听器
 */
public interface OnItemSelectListener {
    /**
     * 被选择
     *
     * @param index     索引
     * @param pullToNextView PullToNextView
     */
    void onItemSelected(int index, View pullToNextView);
}
