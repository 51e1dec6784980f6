package com.fenvetix.side.activity.home.widget.pulltonext;

/**
 * 下拉实体
 */
public class PullToNextEntity {

    private PullToNextView view;//负责显示的View
    private int index;//索引
    /**
     * -1 means no position has been assigned yet. bindAdapter passes it on unchanged.
     */
    private int position = -1;//位置

    /**
     * 获取PullToNextView
     *
     * @return 包含View
     */
    public PullToNextView getView() {
        return view;
    }

    /**
     * 设置PullToNextView
     *
     * @param view 包含View
     */
    public void setView(PullToNextView view) {
        this.view = view;
    }

    /**
     * 获取索引
     *
     * @return 索引
     */
    public int getIndex() {
        return index;
    }

    /**
     * 设置索引
     *
     * @param index 索引
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 获取位置
     *
     * @return 位置
     */
    public int getPosition() {
        return position;
    }

    /**
     * 设置位置
     *
     * @param position 位置
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 是否绑定PullToNextView
     *
     * @return 是否
     */
    public boolean isAttached() {
        // A view that has been removed from its parent counts as detached even though it is still
        // set.
        return view != null && view.getParent() != null;
    }

    /**
     * 绑定适配器
     *
     * @param adapter 适配器
     */
    public void bindAdapter(BaseAdapter adapter) {
        // setView must be called first, or getView returns null and this throws.
        getView().setAdapter(adapter, getPosition());
    }
}
