/*
 * Promotion menu entry: ids, name, type, image, link, goodsIds as one string and an isShake int.
 */
package com.fenvetix.side.activity.home.bean;

public class MenuActivity {
	public String activityId;
	public String activityName;
	public String activityType;
	public String activityImgUrl;
	public String activityUrl;
	public String goodsIds;
	public int isShake;
	

}
