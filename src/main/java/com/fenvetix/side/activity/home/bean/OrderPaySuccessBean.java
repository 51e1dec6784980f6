/*
 * Result of a pay request: order id, token, status and a pay URL string.
 */
package com.fenvetix.side.activity.home.bean;

public  class OrderPaySuccessBean{
	public String orderId;
	public String token;
	public String status;
	public String payurl;
}
