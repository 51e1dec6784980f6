/*
 * Keeps one shared cart model, created lazily by getInstance, that holds the goods list and price
 * fields. add2CartList and addGoods2CartList merge an item into a matching line by id, sku and
 * psam. removeCartListGoods decrements or drops a line. getLocalPrice recomputes goodsTotalPrice
 * from the list, and clearCart resets the list and all prices.
 */
package com.fenvetix.side.activity.home.bean;

import java.util.ArrayList;

public class CartInfoJson {
	private static  CartInfoJson instance = null; 
	 public static CartInfoJson getInstance(){
		 if(instance==null){
			 instance = new CartInfoJson();
		 }
		 return instance;
	 }
    private CartInfoJson()
    {

    }
	public String discountPrice;
	public  ArrayList<GoodsBean> goodsList ;
	public    String totalPrice ="0";
	public double goodsTotalPrice = 0;
	public  String freightPrice="0";
	public   String diffFreight ="0";
	{
		goodsList = new  ArrayList<GoodsBean>();
	}
	
	/**
	 * Matches on goodsId only, unlike the add methods, and if several lines share the id the last
	 * matching index is used. A count above 1 is decremented, otherwise the line is removed, and
	 * no match changes nothing.
	 */
	public void removeCartListGoods(GoodsBean bb1) {
		int count=-1;
		for(int i=0;i<goodsList.size();i++)
		{
			GoodsBean b1=goodsList.get(i);
			if(b1.goodsId.equals(bb1.goodsId))
			{
				count=i;
			}
		}
		if(count>-1)
		{
			if(goodsList.get(count).chooseCount>1)
			{
				goodsList.get(count).chooseCount--;
			}else
			{
				goodsList.remove(count);
			}
		}
		
		
	}
	/**
	 * Example: a matching line with chooseCount 2 becomes 3. A new bean is stored as the same
	 * object with chooseCount forced to 1.
	 */
	public void add2CartList(GoodsBean bb) {
		boolean isHaveSameGoods=false;
		for(int i=0;i<goodsList.size();i++)
		{
			GoodsBean b1=goodsList.get(i);
			if(b1.equals_Id_skuId_Psam(bb))
			{
				b1.chooseCount++;
				isHaveSameGoods=true;
				break;
			}
		}
		if(!isHaveSameGoods)
		{
			bb.chooseCount=1;
			goodsList.add(bb);
		}
		
	}
	
	/**
	 * Example: an incoming chooseCount of 3 onto an existing 2 gives 5. A bean with no match is
	 * added with its own count unchanged.
	 */
	public void addGoods2CartList(GoodsBean bb) {
		boolean isHaveSameGoods=false;
		for(int i=0;i<goodsList.size();i++)
		{
			GoodsBean b1=goodsList.get(i);
			if(b1.equals_Id_skuId_Psam(bb))
			{
				b1.chooseCount=b1.chooseCount+bb.chooseCount;
				isHaveSameGoods=true;
				break;
			}
		}
		if(!isHaveSameGoods)
		{
			goodsList.add(bb);
		}
		
	}
	

	public void clearCart() {
		goodsList.clear();
		goodsTotalPrice=0;
		totalPrice="0";
		freightPrice="0";
		diffFreight ="0";
		
		
	}
	/**
	 * Resets the total before summing, so repeated calls don't accumulate. Lines of 2.5×2 and 4×1
	 * give 9.0, and an empty cart gives 0.
	 */
	public double getLocalPrice() {
		goodsTotalPrice=0;
		 for(GoodsBean b2:goodsList)
			 goodsTotalPrice = goodsTotalPrice + b2.getGoodsTotalPrice();
		
	
		return goodsTotalPrice;
	}
}
