/*
 * Product-detail payload: the GoodsBean, its images, the psam chosen for buying, a station list
 * and SKU data. PropertyJson lists each attribute with its values, and PropStrJson rows give
 * price, stock, limits and supplier for each SKU string.
 */
package com.fenvetix.side.activity.home.bean;

import java.util.ArrayList;

public class GoodsDetail {
	public GoodsBean goods;

	public String fromUrl;

	public String psam;
	
	public String selectPsam;  // 购买时候想选的Psam
	
	public ArrayList<String> imageList;
	
	public String scanOrigin;
	public String deliveryWay;
	public String myisfar;// 0 附近的 1 全国
	
	public String kdbInfo;
	
	public ArrayList<KdbJson> kdbList;
	public ArrayList<PropertyJson> propertyList;
	public ArrayList<PropStrJson> propStrList;

	/**
	 * Non-static inner class, so each instance needs an enclosing GoodsDetail instance; the same
	 * holds for the other two nested classes.
	 */
	public class PropStrJson {
		public String goodsId;
		public double price; //价格
		public String skuid; // sku信息id
		public String skuIdStr;//sku信息串
		public String skuStock;// 库存
		public String goodsPoolId ;
		public String o2oId;//o2oId
		public String psam; // Psam号
		public int limitCount;//限购数量 0表示不限购
		public String limitMsg ; //限购说明
		public   String supplierName;//	供货单位名字
		public   String supplierId;//		集团Id
		public   String  channelId;//集团Id  channelId
		public String supplierCode;
		public int isDownSale;  //0 否 1 是
		public  String ispayafterarrival ; //  0 酒站,1 配送
	}

	public class PropertyJson {
		public String propertyKeyId;
		public String propertyName;
		public int selectValueKey;
		public String selectValueName;
		public ArrayList<PropertyValuesJson> propertyValues;
	}

	public class PropertyValuesJson {
		public String propertyValueId;
		public String propertyValue;
	}

}
