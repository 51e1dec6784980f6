/*
 * Push message category summary: title, time, type name and id, with total and read counts.
 */
package com.fenvetix.side.activity.home.bean;

public class PushJson {
	public String title;
	public String sendTime;
	public String newstypename;
	public int totalNums;
	public int readedNums;
	public int newstype;

}
