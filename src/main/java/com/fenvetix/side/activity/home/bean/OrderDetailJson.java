/*
 * Detail of one order: provider and customer contacts, amounts kept as strings, pay and cancel
 * state, goods lines as OrderDetailGoddsItemJson, and logistics steps as OrderLogJson. deletefalg,
 * cancelflag and endflag are ints here but strings in OrderBean.
 */
package com.fenvetix.side.activity.home.bean;

import java.util.ArrayList;

public class OrderDetailJson {
	 public String selforpalt;
	 public String providermobile;
	 public String deliveryname;
	 public String deliveryphone;
	 public String actualamount;
	 public String sincecode;
	 public String favmoney;
	public String providername;
	 public int deletefalg;
	 public String paytoken;
	 public String logisfee;
	 public String ispay;
	 public ArrayList<OrderDetailGoddsItemJson> items;
	 public int cancelflag;
	 public String paychannel;
	 public int endflag;
	 public String psam;
	 public String paytime;
	 public String shopname;
	 public String amount;
	 public  String cusname;
	 public  String fulladdr;
	 public String devicetype;
	 public String state;
	 public String tallorderid;
	 /**
	  * A list of log steps here, whereas OrderBean keeps logisinfo as a single string.
	  */
	 public  ArrayList<OrderLogJson> logisinfo;
	 public  String custel;//--联系人电话
	 public  String ordertime;
	 public  String shopaddr;
	 public  String custremark;
}
