/*
 * Eagerly created singleton holding checkout choices: location, invoice type and title, pay
 * channel, the chosen coupons and a raw result JSON string. getInstance and getOrderPayBean both
 * return the same static field, and setOrderPayBean replaces it, so later calls to either getter
 * see the replacement.
 */
package com.fenvetix.side.activity.home.bean;

public class OrderPayBean {

	/**
	 * Public as well as having a getter and setter, so code can change it directly without
	 * setResultjson.
	 */
	public String resultjson;
	private static OrderPayBean orderPayBean = new OrderPayBean();
	
	private double latitude;
	private double longitude;
	private int invoiceType;// 发票类型
	private String title;// 发票抬头
	private String paychanel;// 支付方式
	private UserCoupons userCoupons;// 是否使用优惠券
	
	
	/**
	 * Private, so outside code can't construct an instance and can only reach one through the
	 * static getters.
	 */
	private OrderPayBean() {

	}

	public static OrderPayBean getInstance() {
		return orderPayBean;
	}

	public String getResultjson() {
		return resultjson;
	}

	public void setResultjson(String resultjson) {
		this.resultjson = resultjson;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public static OrderPayBean getOrderPayBean() {
		return orderPayBean;
	}

	/**
	 * Passing null makes both getInstance and getOrderPayBean return null afterwards.
	 */
	public static void setOrderPayBean(OrderPayBean orderPayBean) {
		OrderPayBean.orderPayBean = orderPayBean;
	}

	public String getPaychanel() {
		return paychanel;
	}

	public void setPaychanel(String paychanel) {
		this.paychanel = paychanel;
	}

	public UserCoupons getUserCoupons() {
		return userCoupons;
	}

	public void setUserCoupons(UserCoupons userCoupons) {
		this.userCoupons = userCoupons;
	}

}
