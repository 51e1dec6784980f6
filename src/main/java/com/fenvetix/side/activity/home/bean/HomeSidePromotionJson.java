/*
 * Pairs one promotion activity with the goods list shown for it.
 */
package com.fenvetix.side.activity.home.bean;

import java.util.ArrayList;

public class HomeSidePromotionJson {
	
	public MenuActivity activityInfo;
	public ArrayList<GoodsBean> goodsList;

}
