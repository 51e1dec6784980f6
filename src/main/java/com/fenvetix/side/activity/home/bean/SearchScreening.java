/*
 * Immutable option: all four values are fixed by the constructor and have only getters, so
 * changing the checked state means building a new item.
 */
package com.fenvetix.side.activity.home.bean;

/**
 * 搜索“更多”筛选的一项：名称、是否选中、选中后发给服务器的筛选值、图标（0 为无）
 */
public class SearchScreening {
    private String name;
    private boolean check;
    private String value;
    private int img;

    public SearchScreening(String name, boolean check, String value, int img) {
        this.name = name;
        this.check = check;
        this.value = value;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public String getValue() {
        return value;
    }

    public int getImg() {
        return img;
    }
}
