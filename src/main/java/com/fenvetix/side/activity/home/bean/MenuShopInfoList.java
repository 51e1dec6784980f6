/*
 * Shop list row with all-string flags and contact data. distance is a boxed Double, so it stays
 * null when absent.
 */
package com.fenvetix.side.activity.home.bean;

public class MenuShopInfoList {
	public  String contactName;
	public  String imgUrl;
	public  String freeExpress;
	public  String address;
	public  String contactPhone;
	
	public 	String express;
	public  String homeDelivery;
	public  String name;
	public 	String psam;
	
	public 	Double distance;
	public 	String isFar;
}
