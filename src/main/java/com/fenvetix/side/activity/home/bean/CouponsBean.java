/*
 * Coupon data: a double price, a text field and a package-private BigDecimal price.
 */
package com.fenvetix.side.activity.home.bean;

import java.math.BigDecimal;

public class CouponsBean {
	public double price;
	public String data;
	BigDecimal decimalPrice;
}
