/*
 * Sets the divider to null, so the ListView draws no line between rows.
 */
package com.fenvetix.ui.common;

import android.widget.ListView;

/**
 * 列表外观：各行自带分隔线，列表不再画
 */
public class ListUtil {

    public static void setupListView(ListView listView) {
        listView.setDivider(null);
    }
}
