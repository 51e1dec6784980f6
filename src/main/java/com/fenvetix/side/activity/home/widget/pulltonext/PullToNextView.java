/*
 * Holds one page. It tracks vertical drag from the touch-down point; once the drag passes
 * PULL_DISTANCE toward an edge the content can no longer scroll past, it takes the gesture from
 * its child and asks the parent PullToNextLayout to move one page, at most once per gesture.
 */
package com.fenvetix.side.activity.home.widget.pulltonext;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 显示一页内容。内容滚到底后继续上拉，翻到下一页；滚到顶后继续下拉，回到上一页
 */
public class PullToNextView extends FrameLayout {

    /**
     * Drag distance in pixels needed to change page.
     */
    private static final int PULL_DISTANCE = 150;
    private float downY;
    /**
     * Set once a page change is requested so later MOVE events in the same gesture turn no more
     * pages; cleared on each DOWN.
     */
    private boolean pulled;

    public PullToNextView(Context context) {
        super(context);
    }

    /**
     * 显示适配器第 position 页
     */
    public void setAdapter(BaseAdapter adapter, int position) {
        removeAllViews();
        View content = adapter.getView(position);
        // A view can have only one parent, so content still attached elsewhere is detached first.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        addView(content);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulled = false;
        }
        // Intercepting only when a page change applies lets the child scroll normally the rest of
        // the time.
        return event.getAction() == MotionEvent.ACTION_MOVE && pullStep(event.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulled = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !pulled) {
            int step = pullStep(event.getY() - downY);
            if (step != 0 && getParent() instanceof PullToNextLayout) {
                pulled = true;
                ((PullToNextLayout) getParent()).move(step);
            }
        }
        // Returning true keeps MOVE events for this gesture coming here.
        return true;
    }

    private int pullStep(float dy) {
        View content = getChildAt(0);
        if (content == null) {
            return 0;
        }
        // An upward drag at the bottom goes forward: down at 600 and move to 420 gives dy = -180,
        // past -150.
        if (dy < -PULL_DISTANCE && !content.canScrollVertically(1)) {
            return 1;
        }
        // A downward drag past 150 at the top goes back one page.
        if (dy > PULL_DISTANCE && !content.canScrollVertically(-1)) {
            return -1;
        }
        return 0;
    }
}
