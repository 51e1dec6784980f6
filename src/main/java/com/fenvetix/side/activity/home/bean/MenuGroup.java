/*
 * Read-only from outside; getChildren hands back the stored list itself, so changes made through
 * it change this group.
 */
package com.fenvetix.side.activity.home.bean;

import java.util.List;

/**
 * 首页左侧菜单的一组分类（home/index 的 categoryList 一项）
 */
public class MenuGroup {
	private String categoryId;
	private String categoryName;
	private List<MenuChildren> children;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public List<MenuChildren> getChildren() {
		return children;
	}
}
