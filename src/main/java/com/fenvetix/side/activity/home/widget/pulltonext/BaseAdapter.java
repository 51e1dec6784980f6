package com.fenvetix.side.activity.home.widget.pulltonext;

import android.view.View;

import com.fenvetix.side.activity.home.widget.pulltonext.observable.PullToNextDataObserver;
import com.fenvetix.side.activity.home.widget.pulltonext.observable.PullToNextDataSetObservable;

import java.util.List;

/**
 * 基础适配器
 *
 * @param <T> 数据类型
 */
public abstract class BaseAdapter<T> {
    /**
     * Kept by reference, so later changes to the list show up in getCount. A null list makes
     * getCount throw.
     */
    protected List<T> items;
    /**
     * Each adapter has its own observable. register and unregister only pass the observer on to
     * it.
     */
    protected PullToNextDataSetObservable observable;

    public BaseAdapter(List<T> items) {
        this.observable = new PullToNextDataSetObservable();
        this.items = items;
    }

    /**
     * 获得个数
     *
     * @return 个数
     */
    public int getCount() {
        return this.items.size();
    }

    /**
     * 注册观察者
     *
     * @param observer 观察者
     */
    protected void registerObserver(PullToNextDataObserver observer) {
        observable.registerObserver(observer);
    }

    /**
     * 删除观察者
     *
     * @param observer 观察者
     */
    protected void unregisterObserver(PullToNextDataObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * 获得View
     *
     * @return View
     */
    protected abstract View getView(int id);

    /**
     * 刷新
     */
    protected abstract void refresh();

    /**
     * 设置是否选中
     *
     * @param index   索引
     * @param checked 是否选中
     */
    public abstract void setItemChecked(int index, boolean checked);

    /**
     * 显示内容
     *
     * @param view PulltoNextEntity
     */
    protected abstract void showEntity(PullToNextEntity view);

    /**
     * 隐藏内容
     *
     * @param view PulltoNextEntity
     */
    protected abstract void hideEntity(PullToNextEntity view);
}
