/*
 * Holds one row's menu items in the order added, and SwipeMenuListView lays them out left to right
 * in that order.
 */
package com.fenvetix.ui.module.swipemenuview;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表一行左滑后露出的菜单：依次排列的菜单项
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
