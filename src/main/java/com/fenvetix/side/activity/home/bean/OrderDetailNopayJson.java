/*
 * Unpaid-order detail with the fields of OrderDetailJson except the delivery contact, shop name
 * and address, and remark. It adds orderproviderlist, which nests further OrderDetailJson entries,
 * each with its own items and logisinfo.
 */
package com.fenvetix.side.activity.home.bean;

import java.util.ArrayList;

public class OrderDetailNopayJson {
	 public String selforpalt;
	 public String providermobile;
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
	 public String amount;
	 public  String cusname;
	 public  String fulladdr;
	 public String devicetype;
	 public String state;
	 public String tallorderid;
	 public  ArrayList<OrderLogJson> logisinfo;
	 public  String custel;//--联系人电话
	 public  String ordertime;
	 public ArrayList<OrderDetailJson> orderproviderlist;
}
