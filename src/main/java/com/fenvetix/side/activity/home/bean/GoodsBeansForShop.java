/*
 * Groups one shop's goods for checkout: shop address, contact and psam, freight and price totals,
 * and three goods lists. The instance initializer creates the three lists and totalPriceBean, so
 * they start empty and never null. getIsShow derives its visibility only from the delivery text.
 */
package com.fenvetix.side.activity.home.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class GoodsBeansForShop {
	public String shopAddress;// --店铺地址(最顶上头)
	public String shopName;//----店铺名称(最顶上头)
	public String mobile;
	public  String psam;//--店铺psam(最顶上头)
	
	public String netNo;
	public String contactName1;// 联系人（包裹填写的收货站点联系电话改为网点D65的联系电话）
	public String custremarkl;// ----用户的备注信息(跟店铺对应是一一对应)()
	public double psamFreight;// --对应失效邮费（看对应店铺是否有失效商品）
	public double psamDiffFreight;// --对应的运费与起送金额运费差（看对应店铺是否有失效商品）
	
	public String delivery;// -------0是支持送货上门，1是支持自取
	public int ishomepay;// -----是否支持到店支付
	public  String contactName;// --店铺联系人
	public String goodsPoolId;
	public String supplierId;
	public int supportDelivery;
	
	public int isPingtai; // -出参，0：自营1：铺货
	
	public int isziti = 0; // - 出参，0，全部支持自提 1：部分支持自提 2：全部不支持自提
	
	public double totalPrice;// -----店铺总价
	public int supplierCount;// -----店铺的供货集团个数
	public double supplierTotalPrice;//  合计
	public int goodNums;// --购买商品总件数
	

	public ArrayList<GoodsBean> goods1;// ----购买的商品(也就是合法)
	public ArrayList<GoodsBean> goods0;// ---购买的失效商品
	public ArrayList<GoodsBean> shopAndGood;

	public String psamFreightMsg="";// ----psam对应邮费大于0的提示信息

    /**
     * True for any non-empty delivery value, whether 0 or 1, and false only when delivery is null
     * or empty.
     */
    public boolean getIsShow() {
    	return !TextUtils.isEmpty(delivery);
    }
	{
		shopAndGood = new  ArrayList<GoodsBean>();
		goods1=new ArrayList<GoodsBean>();
		goods0=new ArrayList<GoodsBean>();
		totalPriceBean  = new TotalPriceBean();
	}
	public TotalPriceBean totalPriceBean ;
	
}
