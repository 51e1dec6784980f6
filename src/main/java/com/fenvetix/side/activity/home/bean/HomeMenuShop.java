/*
 * Shop data with package-private fields for delivery flags, coordinates, distance, contact and
 * image. It has no accessors, so only same-package code can read them.
 */
package com.fenvetix.side.activity.home.bean;

public class HomeMenuShop {
	String express;
	
	boolean psam;
	
	boolean homeDeliver;
	
	boolean freeExpress;
	
	double distance;
	
	String name;
	
	String address;
	
	double latitude;
	
	double longitude;
	
	String contactName;
	
	String contactPhone;
	
	String shopType;
	String imgUrl;
	String isFar;
}
