/*
 * Pairs a goods name with its order time, both as strings.
 */
package com.fenvetix.side.activity.home.bean;

public class OrderGoodsName {
	public String goodsName;
	public String orderTime;
}
