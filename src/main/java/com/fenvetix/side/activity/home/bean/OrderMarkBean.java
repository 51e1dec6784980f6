/*
 * Pairs a note text with an id. The one-argument constructor sets only the note, so id stays 0,
 * and neither field has a setter.
 */
package com.fenvetix.side.activity.home.bean;

/**
 * 订单备注（OrderMarkDB 保存最近的备注）
 */
public class OrderMarkBean {

	private int id;
	private String mark;

	public OrderMarkBean() {
	}

	public OrderMarkBean(String mark) {
		this.mark = mark;
	}

	public int getId() {
		return id;
	}

	public String getMark() {
		return mark;
	}
}
