/*
 * Holds two unrelated field groups: a private category id and name with getters, and public shop
 * fields with no accessors. An instance filled as one kind leaves the other group null or 0.
 */
package com.fenvetix.side.activity.home.bean;

/**
 * 菜单的子分类；周边店铺列表（home/shoplist）的每家店也读入此类
 */
public class MenuChildren {
	private String categoryId;
	private String categoryName;

	public String psam;
	public String name;
	public String address;
	public String imgUrl;
	public double distance;
	public int isInBusiness;
	public int isHomeDelivery;
	public int isNight;
	public int isDownSale;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}
}
