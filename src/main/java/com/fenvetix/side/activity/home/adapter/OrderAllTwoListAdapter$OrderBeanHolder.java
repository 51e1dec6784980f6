/*
 * Holds the two nested lists of the single order row, the unpaid-order list and the order state
 * list, so a recycled row reuses them.
 */
package com.fenvetix.side.activity.home.adapter;

import com.fenvetix.side.activity.home.widget.ListViewForScrollView;

public class OrderAllTwoListAdapter$OrderBeanHolder {
    final OrderAllTwoListAdapter adapter;

    public OrderAllTwoListAdapter$OrderBeanHolder(OrderAllTwoListAdapter adapter) {
        this.adapter = adapter;
    }

    ListViewForScrollView noPayList;
    ListViewForScrollView stateList;
}
