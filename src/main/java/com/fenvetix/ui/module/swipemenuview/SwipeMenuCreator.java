package com.fenvetix.ui.module.swipemenuview;

/**
 * 为每一行建菜单：往 menu 中加入菜单项
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
