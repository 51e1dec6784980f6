/*
 * Stacks a header label, the subclass's content view and a footer label vertically, with the
 * content taking the leftover height. onInterceptTouchEvent claims a vertical drag once it passes
 * the touch slop at an edge the mode allows. On release past 60 dp, onTouchEvent shows the label
 * for that edge and calls the listener. refreshing blocks new pulls until onRefreshComplete hides
 * both labels.
 */
package com.fenvetix.ui.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.side.R;

/**
 * 下拉刷新、上拉加载的容器：在内容顶部下拉超过阈值时回调 onPullDownToRefresh，
 * 在底部上拉超过阈值时回调 onPullUpToRefresh，刷新结束后调用 onRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 允许的拉动方向
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /**
     * 下拉、上拉监听
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    /**
     * Platform minimum movement, in pixels, before a move counts as a drag.
     */
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private float downY;
    /**
     * True once intercept decides the gesture is a pull; returning it sends the later events to
     * onTouchEvent.
     */
    private boolean dragging;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label(R.string.pull_to_refresh_refreshing_label);
        // Called from the constructor, so subclass fields are not yet set while
        // createRefreshableView runs.
        refreshableView = createRefreshableView(context);
        footer = label(R.string.pull_to_load_loading_label);
        addView(header);
        // Height 0 with weight 1 makes the content fill whatever the visible labels leave.
        addView(createContent(refreshableView), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer);
    }

    private TextView label(int text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(android.view.Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        label.setPadding(0, 24, 0, 24);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context);

    /**
     * 包住内容视图的布局，默认就是内容视图本身
     */
    protected View createContent(T refreshableView) {
        return refreshableView;
    }

    /**
     * 内容已滚到顶部
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 内容已滚到底部
     */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = event.getY() - downY;
            // Example: with touchSlop 24 px in PULL_FROM_START, a finger moving 30 px down while
            // the content is at its top sets dragging; an upward move needs the end checks
            // instead.
            dragging = (dy > touchSlop && pullsFromStart() && isReadyForPullStart())
                    || (-dy > touchSlop && pullsFromEnd() && isReadyForPullEnd());
        }
        // While this is false, events keep going to the content view.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // Returning true on down keeps the rest of the gesture coming here when no child took
            // it.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !refreshing) {
            float dy = event.getY() - downY;
            // 60 dp in pixels: at density 3 a pull must exceed 180 px.
            float threshold = getResources().getDisplayMetrics().density * 60;
            // Edge checks are repeated at release, so if the content has left the edge by then,
            // nothing starts.
            if (dy > threshold && pullsFromStart() && isReadyForPullStart()) {
                refresh(header, true);
            } else if (-dy > threshold && pullsFromEnd() && isReadyForPullEnd()) {
                refresh(footer, false);
            }
            dragging = false;
        }
        // Every event is consumed, including those that start no refresh.
        return true;
    }

    private boolean pullsFromStart() {
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    private boolean pullsFromEnd() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }

    private void refresh(TextView label, boolean down) {
        // Set before the listener runs, so a listener that calls onRefreshComplete at once leaves
        // refreshing false.
        refreshing = true;
        label.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            if (down) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
