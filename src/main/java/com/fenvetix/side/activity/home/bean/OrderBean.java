package com.fenvetix.side.activity.home.bean;

import java.util.ArrayList;

/**
 * Every field is a String, amounts and flags included, so compare state with values such as "1",
 * not 1.
 */
public class OrderBean {
	public String billtype;//发票抬头：0 不要发票，1 个人，2 公司
	public String orderproviderid   ;//unique_id
	public String actualamount;//	交易实收金额
	public String billtitle;//	发票抬头
	public String ispay;//	是否已支付
	public String favmoney;
	public ArrayList<OrderItemBean>items;  
	public String endflag;  

	public String fulladdr;//	详细地址
	public String goodsnum;//	商品总数
	public String providername;//	供货商名称
	public String area;//		区
	
	
	public String city;//		市
	public String cusname;//	客户名字
	public String custel;//	客户电话
	public String deleteflag;  
	public String devicetype;
	
	public String logisfee;//	总物流费
	public String logisinfo;
	

	public String ordertime;//	下单时间
	public String paychannel   ;//商品支付渠道
	public String paytime;//	支付时间
	public String providermobile;
	public String psam;//	psam号
	
	public String province;//		省
	public String selforpalt;//	自营或铺货("1"表示铺货，"0"表示自营)
	public String sincecode;  
	/**
	 * The codes listed here are the ones also used in OrderNoPayBean.
	 */
	public String state;//	订单状态:0未支付,1已支付(待发货),2待退款,3,已退款,4.已取消6，待发货可取消,7，后台审核退款,8退款中 , 9全部已分发, 10部分已分发, 11已分发
	public String cancelflag;
	
}
