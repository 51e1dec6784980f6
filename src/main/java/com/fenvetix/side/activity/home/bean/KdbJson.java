package com.fenvetix.side.activity.home.bean;

/**
 * Pickup site; state 0 marks it invalid. isHomePay means the same as in GoodsBean.
 */
public class KdbJson {
	public int isNight;
	
	public int state;//0 无效
	public int isHomePay; // 是否是送货上门，1 送货上门（远程预约通道），0 无限制
	public int isInBusiness; // 是否营业 0是营业 1不营业
public  int  isDownSale; //	0否1是
	
	public int isZiQuOrSongHuo;//是不是可自提 是不是可配送 
	public int isexpresstohome;//是否自提0是1自提
public  String kdbAddress;//站点地址
public  String kdbName;//站点名称
public  String kdbPsam;

public  String contactName;//	联系人
public  String contactPhone;//	联系电话
public  	String imgUrl;
public  double distance;//	距离
}
