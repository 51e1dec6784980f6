package com.fenvetix.side.activity.home.bean;

import java.util.ArrayList;

/**
 * One provider's part of an unpaid order, with its goods in items.
 */
public class OrderNoPayItemBean {
	public ArrayList<ChildItem> items;   
	
	//发票抬头：0 不要发票，1 个人，2 公司
	public String billtype;
	//是否已支付 0 未付款，1已付款
	public String ispay;
	public String actualamount;//	交易实收金额
	public String billtitle;//	发票抬头
	public String deleteflag;  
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
	public String paytime;
	public String providermobile;
	
	public String orderproviderid;//	订单id
	

	/**
	 * Pickup flag at provider level; each ChildItem has its own sincecode.
	 */
	public String sincecode  ;//是否自提
	public String fulladdr;//	详细地址
	
	public String goodsnum;//	商品总数
	public String providername;//	供货商名称	
	public String psam;//	psam号
	
	public String province;//		省
	public String state;//	订单状态:0未支付,1已支付(待发货),2待退款,3,已退款,4.已取消6，待发货可取消,7，后台审核退款,8退款中 , 9全部已分发, 10部分已分发, 11已分发
	public String cancelflag;
	public String endflag  ;
	public String favmoney;

	/**
	 * Non-static inner class, so building one needs an enclosing OrderNoPayItemBean instance.
	 * Every field is text: goodscount, prices and ispay are Strings, so parse them before doing
	 * arithmetic and compare the flags as text. isrestore holds "true" or "false", not a boolean.
	 */
	public class ChildItem {

		 public String area;
		 public String is3hflag;//--是否支持3h达(到家没有)
		 public String sincecode;//--是否可以自提 0不可以，1可以(到家没有)
		 public String cancelstate;//--是否可以取消(到家没有)
		 public String devicetype;//--订单来源(到家没有)
		 public String isrestore;//--是否可扫码退货 false 不可以，true 可以
		 public String city;//--市
		 public String clientServiceTel;//--客服电话
		 public String returnaddress;//--退货地址
		 public String returnstate;
		 public String zcflag;//--是否已返现 0没有返 1已返现
		 public String prov;
		 
		 public String skuid;
		 public String logiscode;//--运单号
		 public String netname;//--网点名称
		 public String selforpalt;//--自营/铺货（0自营 1铺货）
		 public String logisfee;//--物流费
		 public String netno;//--网点编号

		public String paytime;
		 public String psam;
		 
		 public String endflag;  //0 未结束，1 已结束
		 public String orderitemid;
		 public String o2oid;
		 public String netaddr;//--网点地址
		 public String skustr;//--商品属性信息
		 public String goodscount;//--商品数量
		 public String goodsid;
		 public String providerID;//--供货商唯一id
		 public String goodssaleprice;//--商品销售原价
		 public String goodsfinalprice;
		 public String favvalue;
		 public String providerName;//--供货商名字
		 public String goodsname;//商品名字
		 public String goodspic;//图片地址
		 public String ispay;
		 public   String goodstotal;
	}
	
}
