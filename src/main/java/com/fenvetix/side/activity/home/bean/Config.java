/*
 * Holds the server base URL in a public static non-final field that any code may reassign.
 */
package com.fenvetix.side.activity.home.bean;

public class Config {
	public static String url = "http://203.0.113.10:8084/";
}
