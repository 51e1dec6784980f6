package com.fenvetix.side.activity.home.bean;

import java.util.ArrayList;

/**
 * Unpaid order header; orderproviderlist holds the per-provider parts.
 */
public class OrderNoPayBean {
	//发票抬头：0 不要发票，1 个人，2 公司
	public String billtype;
	public String amount;//	金额
	//是否已支付 0 未付款，1已付款
	public String ispay;
	public ArrayList<OrderNoPayItemBean> orderproviderlist;   
	public String actualamount;//	交易实收金额
	public String billtitle;//	发票抬头
	public String systemtime;//	系统时间
	public String area;//		区
	public String city;//		市
	public String cusname;//	客户名字
	public String custel;//	客户电话
	public String devicetype;// 订单来源
	public String logisfee;//	总物流费
	public String logisinfo;

	//下单时间
	public String ordertime;
	//商品支付渠道
	public String paychannel;
	
	//支付唯一标识
	public String paytoken;
	public String paytime;
	public String fulladdr;//	详细地址
	public String psam;//	psam号
	public String province;//		省
	public String selforpalt;//	自营或铺货("1"表示铺货，"0"表示自营)
	public String state;//	订单状态:0未支付,1已支付(待发货),2待退款,3,已退款,4.已取消6，待发货可取消,7，后台审核退款,8退款中 , 9全部已分发, 10部分已分发, 11已分发
	public String endflag;  //0 未结束，1 已结束
	public String cancelflag;  
	public String deletefalg;  
	public String favmoney;
	
	/**
	 * A plain String here; the parsed goods sit in each provider's items list.
	 */
	public  String items;//--商品
	public  String tallorderid;//--订单id
	public  String goodsnum;//--商品总数
	
	

}
