/*
 * One logistics step: status text, completion flag, time and an int page type.
 */
package com.fenvetix.side.activity.home.bean;

public class OrderLogJson {
	public  String dis;//状态名称
    public  String ispay;//是否完成操作，0：未完成（操作中），1:已完成
    public  String time;//时间
    public  int type;//不同的数值返回显示不同的页面

}
