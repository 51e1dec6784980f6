/*
 * Serializable goods record, stored by xUtils in table GoodsBean with shopId as key, carrying
 * product, price, stock, shop and cart-count fields. It derives a line total from goodsSalePrice
 * and chooseCount and tells single from multiple SKU or psam values. It also offers layered
 * identity checks: equals_Id compares the pool or goods id, and the other equals_ methods add
 * skuId and/or selectPsam on top of it.
 */
package com.fenvetix.side.activity.home.bean;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "GoodsBean")
public class GoodsBean implements Serializable {
	public double distance;
	public double promotionPrice;
	public int distances;//0是全国，1是百里以内
	public int platOrSelf; // 0 自营商品 ，1 铺货商品
	public int supportDelivery; // 1 配送 0 非配送
	public int myisfar; // 0 附近的 1 全国
	public int isInBusiness; // 是否营业 0是营业 1不营业

	public String activityId;
	public String activityName;
	public String activityType;
	public long startTime;
	public long endTime;

	public String goodsId;
	public String tgoodinfoid;
	//SKU信息 ：tgoodskuinfoid。
	public String tgoodskuinfoid;

	public String goodsName;
	public String goodname;
	public String channelId;
	public String terminalChannelId;
	public String supplierId;
	public String supplierName;
	public String o2oId;
	public String goodsImgUrl;
	public String selectPsam;
	public String isFar;
								
	public double goodsSalePrice;

	public String noneSku;
	public String psams;
	public String normalSalePrice;
	public String soldSkuStock;
	public String skuStock;

	public int distributionFlag; // 0全国 1百里

	public String virtualCatId;
	public String brandName;
	public String goodintroduce;
	public String level;

	public String contactName;
	public String contactPhone;
	public String kdbName;
	public String kdbAddress;
	public String kdbPsam;

	public String saleprice_o2o;

	public String soldStock;// 已售库存
	public String stock;// 可售库存

	@Id
	public long shopId;
	public String goodsPoolId; // 商品池ID
	public String skuId; // 商品的skuId
	public int isfreeexpress; // 是否免邮，0/免邮，1/不免邮
	public int isexpresstohome; // 是否快递到家，1/快递到家，0/不支持快递到家
	public int ispayafterarrival; // 0 酒站,1 配送
	public String goodbigpic;
	public int isDownSale; // 是否下架 0 否 1 是
	public int limitCount;// 限购数量 0表示不限购
	public String limitMsg;// 限购说明
	public String skuStockMsg;//库存连动信息
	/**
	 * Quantity of this line in the cart; CartInfoJson changes it and getGoodsTotalPrice multiplies
	 * by it.
	 */
	public int chooseCount;
	public int isZiQuOrSongHuo;
	public int store; // 是否已入库
	public int soldStore; // 是否已出库
	public int isnoreasonreturn; // 是否7日无理由退货

	public int isHomePay; // 是否是送货上门，1 送货上门（远程预约通道），0 无限制
	
	public String skuidstr;// SKu关键信息拼接|拼接
	public String skufrontdisnamestr;// 前端显示SKu信息拼接|拼接

	/**
	 * Example: goodsSalePrice 12.5 with chooseCount 3 gives 37.5; a count of 0 gives 0.
	 */
	public double getGoodsTotalPrice() {
		return goodsSalePrice * chooseCount;
	}

	/**
	 * True when noneSku is null, empty or exactly NONE, compared case-sensitively.
	 */
	public boolean isSingleSku() {
		return TextUtils.isEmpty(noneSku)||noneSku.equals("NONE") ;
	}
	
	/**
	 * True when psams is null, empty or has no comma, so A,B counts as multiple.
	 */
	public boolean isSinglePsam() {
		return TextUtils.isEmpty(psams)||!psams.contains(",");
	}

	public boolean equals_Id(GoodsBean _Bean) {
		if (_Bean == null) {
			return false;
		}
		// Integer.valueOf throws NumberFormatException on a non-numeric pool id. Example: pool id
		// 7 here compares pool ids only and ignores goodsId, while 0, a negative value or an empty
		// id falls back to goodsId.
		if(!TextUtils.isEmpty(goodsPoolId) && Integer.valueOf(goodsPoolId) > 0){
			return goodsPoolId.equals(_Bean.goodsPoolId);	
		}else{// 没有有效的商品池ID时按goodsId比较
			// Only this bean's pool id picks the branch, and goodsId on this bean must be non-null
			// here.
			return goodsId.equals(_Bean.goodsId);	
		}
	
	}

	public boolean equals_Id_Psam(GoodsBean _Bean) {
		if (_Bean == null) {	return false;	}
		return equals_Id(_Bean) && selectPsam.equalsIgnoreCase(_Bean.selectPsam);
	}
	
	public boolean equals_Id_skuId(GoodsBean _Bean) {
		if (_Bean == null) {	return false;	}
		return equals_Id(_Bean) && skuId.equals(_Bean.skuId);
	}
	
	/**
	 * CartInfoJson uses this to merge cart lines; skuId must match exactly while selectPsam
	 * ignores case, and both must be non-null on this bean.
	 */
	public boolean equals_Id_skuId_Psam(GoodsBean _Bean) {
		if (_Bean == null) {	return false;	}
		return equals_Id(_Bean) && skuId.equals(_Bean.skuId) && selectPsam.equalsIgnoreCase(_Bean.selectPsam);
	}

}
