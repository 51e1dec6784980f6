/*
 * Page container. setAdapter makes one PullToNextEntity with its own PullToNextView per adapter
 * item and shows page 0. A pulled PullToNextView calls move, which adds the target page, has the
 * adapter fill it, animates between the two, and removes and hides the old page once the animation
 * ends. current indexes the page shown, and entities holds one entry per page in adapter order.
 */
package com.fenvetix.side.activity.home.widget.pulltonext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenvetix.side.activity.home.widget.pulltonext.anim.PullToNextAnimationI;
import com.fenvetix.side.activity.home.widget.pulltonext.anim.SimpleAnimation;
import com.fenvetix.side.activity.home.widget.pulltonext.base.SimpleAnimatorListener;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下翻页的容器：每次显示适配器的一页，页面由 PullToNextView 的上拉、下拉切换
 */
public class PullToNextLayout extends FrameLayout {

    /**
     * Kept for move, which asks it to show the new entity and hide the old one.
     */
    private BaseAdapter adapter;
    private final List<PullToNextEntity> entities = new ArrayList<PullToNextEntity>();
    private int current;
    /**
     * One animation factory shared by every page change.
     */
    private final PullToNextAnimationI animation = new SimpleAnimation();

    public PullToNextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 为每一页准备一个 PullToNextView，显示第一页
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // Drops the old pages so a new adapter starts fresh at page 0.
        removeAllViews();
        entities.clear();
        current = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            PullToNextEntity entity = new PullToNextEntity();
            entity.setIndex(i);
            entity.setPosition(i);
            entity.setView(new PullToNextView(getContext()));
            entity.bindAdapter(adapter);
            entities.add(entity);
        }
        // An empty adapter leaves the layout with no child.
        if (!entities.isEmpty()) {
            addView(entities.get(0).getView());
            adapter.showEntity(entities.get(0));
        }
    }

    /**
     * 翻到下一页（step 1）或上一页（step -1），第一页之前、最后一页之后不动
     */
    void move(int step) {
        int next = current + step;
        // With 3 pages, current 2 and step 1, next is 3 ≥ 3, so nothing happens.
        if (next < 0 || next >= entities.size()) {
            return;
        }
        final PullToNextEntity from = entities.get(current);
        PullToNextEntity to = entities.get(next);
        // Updated before the animation, so a new pull starts from the target page.
        current = next;
        addView(to.getView());
        // Measured at the layout's size right away so the animation works with real dimensions
        // before the next layout pass.
        to.getView().measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        adapter.showEntity(to);
        // Forward uses the exit animation and backward the enter animation; both receive the
        // target view first, then the source.
        Animator animator = step > 0 ? animation.createExitAnimation(to.getView(), from.getView())
                : animation.createEnterAnimation(to.getView(), from.getView());
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator a) {
                // The old page stays attached until the animation ends, so both pages can be drawn
                // during the change.
                removeView(from.getView());
                adapter.hideEntity(from);
            }
        });
        animator.start();
    }
}
