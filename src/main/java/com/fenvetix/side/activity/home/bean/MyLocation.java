/*
 * Serializable location record. The three-argument constructor sets the coordinates and street
 * number, and the four-argument one sets the coordinates, address and name, so each leaves the
 * other's text fields null. name can only come from the four-argument constructor.
 */
package com.fenvetix.side.activity.home.bean;

import java.io.Serializable;

/**
 * 位置：经纬度、地址、名称（历史位置存于 HomeLocationDB）
 */
public class MyLocation implements Serializable {

	/**
	 * Has no setter, so it stays 0 for objects built by these constructors.
	 */
	private int id;
	private double latitude;
	private double longitude;
	private String address;
	private String name;
	private String streetNum;
	private String userName;
	private String addressDetails;
	private String phone;

	/**
	 * Leaves every field at its default: 0 for numbers, null for text.
	 */
	public MyLocation() {
	}

	public MyLocation(double latitude, double longitude, String streetNum) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.streetNum = streetNum;
	}

	public MyLocation(double latitude, double longitude, String address, String name) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.name = name;
	}

	public int getId() {
		return id;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public String getStreetNum() {
		return streetNum;
	}

	public void setStreetNum(String streetNum) {
		this.streetNum = streetNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAddressDetails() {
		return addressDetails;
	}

	public void setAddressDetails(String addressDetails) {
		this.addressDetails = addressDetails;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
