/*
 * Turns every adapter row into a horizontally scrollable MenuRow: MenuAdapter wraps the caller's
 * adapter and builds each new row's menu through the SwipeMenuCreator. Touch handling runs in two
 * stages. onInterceptTouchEvent records the down point, the row under it and that row's scroll,
 * and closes any other open row; once isSwipe judges the drag horizontal, the list takes the
 * gesture. onTouchEvent then scrolls touchRow and snaps it on release. The down fields and swiping
 * are reset on each ACTION_DOWN and read by the later move and up events of the same gesture.
 */
package com.fenvetix.ui.module.swipemenuview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可左滑出菜单的列表：每一行右侧接着 SwipeMenuCreator 建的菜单，横向滑动拖出菜单，
 * 松手时拖出过半则停在展开处，否则收回；点菜单项收回菜单并回调行号与菜单项序号。
 * 同一时间只展开一行，按下别的行时收回。
 */
public class SwipeMenuListView extends ListView {

    /**
     * 菜单项点击监听：position 为行号，index 为菜单项序号
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Smallest distance, in pixels, from the platform's touch configuration that a drag must cover
     * before it counts as a swipe.
     */
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Touch point and row scroll at ACTION_DOWN; every later move is measured from these values.
     */
    private float downX;
    private float downY;
    private int downScroll;
    /**
     * Once set, it stays true until up or cancel, so a later vertical wobble cannot hand the
     * gesture back to list scrolling.
     */
    private boolean swiping;
    /**
     * Row under the last down touch, or null when the touch hit no MenuRow, for example below the
     * last row.
     */
    private MenuRow touchRow;
    /**
     * The one row left scrolled open, or null; it is closed when a touch lands on any other row.
     */
    private MenuRow openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row the list shows comes from MenuAdapter, and a null adapter is passed through so
        // the list is cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition gives an adapter position, so the first visible position is
            // subtracted to get the child index: a touch on position 7 with position 5 at the top
            // gives child 2. INVALID_POSITION (-1) gives a negative index, for which getChildAt
            // returns null.
            View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchRow = row instanceof MenuRow ? (MenuRow) row : null;
            // Touching the open row itself keeps it open, so the user can drag it back closed from
            // where it is.
            if (openRow != null && openRow != touchRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
            // Lets a drag start from an open row: with the row open at 200 and a drag of 50 to the
            // right, the scroll becomes 150.
            downScroll = touchRow == null ? 0 : touchRow.getScrollX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            // Taking the move here sends the rest of the gesture to onTouchEvent, and the child
            // under the finger receives a cancel.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // swiping can only be true when touchRow is non-null, so touchRow is safe to use in both
        // branches below.
        if (action == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            // A leftward drag raises the scroll: downScroll 0, downX 300 and x 240 give 60.
            int scroll = downScroll + (int) (downX - ev.getX());
            // Clamped to [0, menuWidth]: with a 200-pixel menu a value of 260 stops at 200, and
            // dragging right of a closed row stays at 0.
            touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth(), scroll)), 0);
            return true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && swiping) {
            swiping = false;
            // The menu opens only past half its width: with a 200-pixel menu, a scroll of 101
            // opens it and 100 closes it.
            boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
            touchRow.scrollTo(open ? touchRow.menuWidth() : 0, 0);
            openRow = open ? touchRow : null;
            // 列表自身的按下状态作废，不再当作点击
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            // The cancel copy comes from obtain, so it is recycled after the list has seen it, and
            // the original event stays untouched.
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 按下后横向移动超过触摸阈值且大于纵向移动即为滑动菜单
     */
    private boolean isSwipe(MotionEvent ev) {
        // The check needs a row under the finger, a horizontal move beyond touchSlop, and more
        // horizontal than vertical movement. With a slop of 16, dx 20 and dy 10 start a swipe,
        // while dx 20 and dy 25 do not yet and are checked again on the next move.
        float dx = Math.abs(ev.getX() - downX);
        if (!swiping && touchRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            swiping = true;
        }
        return swiping;
    }

    /**
     * 一行：内容占满列表宽度，菜单接在其右侧，滚动这一行即拖出菜单
     */
    private class MenuRow extends LinearLayout {
        /**
         * Menu built once, when the row was created; a recycled row keeps it for every position it
         * shows.
         */
        final SwipeMenu menu;
        /**
         * Sum of the item widths: items of 120 and 80 pixels give 200, which is the furthest the
         * row scrolls.
         */
        final int menuWidth;
        View content;
        /**
         * Adapter position of the current binding, updated by getView each time the row is reused,
         * so a menu click reports the row's present position.
         */
        int position;

        MenuRow(View content, final SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.menu = menu;
            // setContent puts the content at index 0, so it stays left of the menu that is added
            // next.
            setContent(content);
            LinearLayout menuView = new LinearLayout(getContext());
            int width = 0;
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView itemView = new TextView(getContext());
                itemView.setGravity(Gravity.CENTER);
                itemView.setBackground(item.getBackground());
                itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
                // A size of 0 or less keeps the TextView's default size; setTextSize with one
                // argument reads the value in sp.
                if (item.getTitleSize() > 0) {
                    itemView.setTextSize(item.getTitleSize());
                }
                itemView.setTextColor(item.getTitleColor());
                // Copied into a final local so that each click listener reports its own item
                // index.
                final int index = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes this row (the call is MenuRow's own scrollTo) and forgets it as
                        // the open row before reporting the click.
                        scrollTo(0, 0);
                        openRow = null;
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(itemView, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                width += item.getWidth();
            }
            menuWidth = width;
            addView(menuView, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * Swaps the view only when the wrapped adapter returned a different one; when it reused
         * the old content, nothing is removed or added.
         */
        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        int menuWidth() {
            return menuWidth;
        }
    }

    /**
     * 把原适配器的每一行放进带菜单的一行，其余照原适配器
     */
    private class MenuAdapter extends BaseAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its notifyDataSetChanged reaches the list
            // directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view this adapter hands out is a MenuRow, so a recycled convertView can be
            // cast.
            MenuRow row = (MenuRow) convertView;
            // The row's inner content, not the row, is offered as convertView, so the wrapped
            // adapter can reuse its own view.
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                // The creator runs once per newly built row, not per position; without a creator
                // the menu is empty, its width is 0 and swipes stay clamped at 0.
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(content, menu);
            } else {
                row.setContent(content);
                // A reused row starts closed, whatever state it was scrolled off in.
                row.scrollTo(0, 0);
            }
            row.position = position;
            return row;
        }
    }
}
