package com.fenvetix.side.activity.home.bean;

/**
 * Item of a paid order; every field is text.
 */
public class OrderItemBean {
	public String orderitemid;  //unique_id
	public String favvalue;  //商品入账金额
	public String goodsfinalprice;  //商品实际价格

	 public String area;
	 public String is3hflag;//--是否支持3h达(到家没有)
	 public String sincecode;//--是否可以自提 0不可以，1可以(到家没有)
	 public String cancelstate;//--是否可以取消(到家没有)
	 public String devicetype;//--订单来源(到家没有)
	 /**
	  * Holds the text "true" or "false", not a boolean.
	  */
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
	 public String state;//-- 订单处理状态
	 public String logisfee;//--物流费
	 public String netno;//--网点编号

	public String paytime;
	 public String psam;
	 public String o2oid;
	 public String netaddr;//--网点地址
	 public String skustr;//--商品属性信息
	 /**
	  * The count is text, so parse it before doing arithmetic.
	  */
	 public String goodscount;//--商品数量
	 public String goodsid;
	 public String providerID;//--供货商唯一id
	 public String goodssaleprice;//--商品销售原价
	 public String providerName;//--供货商名字
	 public String goodsname;//商品名字
	 public String goodspic;//图片地址
	 /**
	  * "0" unpaid, "1" paid.
	  */
	 public String ispay;//――付款状态，0 未付款 1 已付款
	 public String endflag;  //0 未结束，1 已结束
	 public   String goodstotal;
	
}
