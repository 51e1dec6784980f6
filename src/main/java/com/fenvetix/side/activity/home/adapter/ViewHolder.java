package com.fenvetix.side.activity.home.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child views in the parent view's tag. That tag must be empty or already a
 * SparseArray<View>, or the cast throws. An id that is not found is stored as null and looked up
 * again on the next call.
 */
public class ViewHolder {
    /** Returns the child view with the given id, caching lookups in the view's tag. */
    public static <T extends View> T findCachedView(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View resultView = holder.get(id);
        if (resultView == null) {
            resultView = view.findViewById(id);
            holder.put(id, resultView);
        }
        return (T) resultView;
    }
}
