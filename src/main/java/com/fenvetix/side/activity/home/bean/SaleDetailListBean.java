package com.fenvetix.side.activity.home.bean;

/**
 * type 1 is a logistics notice; status is 0 or 1. readMessageUrl is where a changed read state is
 * reported.
 */
public class SaleDetailListBean {
   public String gotoUrl;//	我的订单列表地址
    public String sendTime;//	发布时间
    public String orderProviderID;//	供货商唯一ID
    public String footTitle;//	订单状态(最后一条子订单状态)
    public String title;//	说明
    public String goodId;
    public String goodName;//	商品名称
    public String supplierName;//	供货商
    public String goodDesc;//	商品描述
    public String tOrderId;//	订单编号
    public int type;//	消息类型	1:物流通知
    public String goodPic;
    public int newsid;//	日志id
    public String tOrderItemsId;//	子订单ID
    public int status;//消息阅读转状态 0 1
    public String readMessageUrl;//消息更新阅读状态地址
    public String tAllOrderId;

}
