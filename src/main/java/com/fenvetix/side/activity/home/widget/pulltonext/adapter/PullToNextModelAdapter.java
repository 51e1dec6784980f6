/*
 * Adapts a list of PullToNextModel objects to the pull-to-next pager. Each index's page view is
 * inflated once and kept on its model. Showing an entity runs the model's bind and prepare
 * callbacks and enables it, and hiding one runs recycle and disables it.
 */
package com.fenvetix.side.activity.home.widget.pulltonext.adapter;

import android.content.Context;
import android.view.View;

import com.fenvetix.side.activity.home.widget.pulltonext.BaseAdapter;
import com.fenvetix.side.activity.home.widget.pulltonext.PullToNextEntity;
import com.fenvetix.side.activity.home.widget.pulltonext.model.PullToNextModel;

import java.util.List;

/**
 * 每页一个 PullToNextModel：页面用 model 给的布局生成，显示时绑定并准备，隐藏时回收
 */
public class PullToNextModelAdapter extends BaseAdapter<PullToNextModel> {

    private final Context context;

    public PullToNextModelAdapter(Context context, List<PullToNextModel> models) {
        super(models);
        this.context = context;
    }

    @Override
    protected View getView(int id) {
        // The view is cached on the model, so each model inflates at most once, and later calls
        // for the same index return that same View.
        PullToNextModel model = items.get(id);
        if (model.getView() == null) {
            model.setContext(context);
            // getItemCount 给的是这一页的布局
            model.setView(View.inflate(context, model.getItemCount(), null));
        }
        return model.getView();
    }

    @Override
    protected void refresh() {
        observable.notifyChanged();
    }

    @Override
    public void setItemChecked(int index, boolean checked) {
        items.get(index).setEnabled(checked);
    }

    @Override
    protected void showEntity(PullToNextEntity entity) {
        // showEntity and hideEntity work as a pair keyed by entity.getIndex(). Show leaves the
        // model enabled after bind and prepare, and hide leaves it disabled after recycle.
        PullToNextModel model = items.get(entity.getIndex());
        model.bindItem(entity.getIndex(), model.getView(), entity.getView());
        model.onPrepareItem(entity.getIndex(), model.getView(), entity.getView());
        setItemChecked(entity.getIndex(), true);
    }

    @Override
    protected void hideEntity(PullToNextEntity entity) {
        PullToNextModel model = items.get(entity.getIndex());
        model.onRecycleItem(entity.getIndex(), model.getView(), entity.getView());
        setItemChecked(entity.getIndex(), false);
    }
}
