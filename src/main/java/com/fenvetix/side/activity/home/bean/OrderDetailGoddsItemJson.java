/*
 * One goods line of an order detail: count as an int, prices as strings, plus logistics code and
 * name, ids and SKU text.
 */
package com.fenvetix.side.activity.home.bean;

public class OrderDetailGoddsItemJson {
	public  int goodscount;
	public  String goodsfinalprice;
	public  String goodsid;
	public  String goodsname;
	public  String goodspic;
	public  String goodssaleprice;	
	public	String logiscode;
	public	String logisname;
	public	String o2oid;
	public	String orderitemid;
	public	String selforpalt;
    public  String skuid;
    public  String skustr;
	
}
