/*
 * Lists the goods of one shop on the order payment screen and lets the user change each goods'
 * quantity with a plus/minus widget. getView checks each tap against the purchase limit and stock.
 * It then calls submitGoodsNum, or submitCartChange when the count would fall below one. Both
 * methods send a cart-calculation request that rebuilds the whole cart from every shop in
 * shopList. On success the returned total is stored on SideApplication and a "cart" broadcast
 * carries isHomeList. Rows are read from the shop passed to the constructor, while the requests
 * index shopList by selectedShopIndex, so both must refer to the same shop for a row position to
 * match.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.GoodsBeansForShop;
import com.fenvetix.side.activity.home.bean.TotalPriceBean;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.utils.DialogUtil;
import com.fenvetix.side.activity.home.utils.DialogUtil$DialogItemClickListener;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.activity.home.widget.CicleAddAndSubView2;
import com.fenvetix.side.activity.home.widget.CicleAddAndSubView2$OnNumChangeListener;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayListAdapterTwoAdd extends BaseAdapter {
	Context context;
	/**
	 * Holds the same list object as the constructor's shop's shopAndGood, not a copy, so changes
	 * to these beans are also seen through shopList when that shop is in it.
	 */
	public ArrayList<GoodsBean> goodsList;
	public ArrayList<GoodsBeansForShop> shopList;
	/**
	 * Index in shopList of the shop whose goods are shown; the request builders use it to decide
	 * which shop's goods the row position refers to.
	 */
	public int selectedShopIndex;	
	/**
	 * Sent with each cart calculation; submitGoodsNum clears it, so it only reaches requests made
	 * before the first submitGoodsNum.
	 */
	private String orderNumber;
	private GoodsBeansForShop shopInfo;
	public Shuaxing refreshListener;
	/**
	 * Called with the row position after a successful removal in submitCartChange, so it must be
	 * set before that path can run.
	 */
	public OnJianQuListener quantityListener;
	/**
	 * Goods whose count the user last changed; the subtract path passes it to submitCartChange.
	 */
	public GoodsBean currentGoods;
	/**
	 * One entry per shop, read by shop index n into each goods' ishome field, so it needs at least
	 * as many entries as shopList has shops.
	 */
	ArrayList<Integer> isHomeList;
	/**
	 * Replacing the list redraws the rows, and later requests and broadcasts use the new list.
	 */
	public void setIsHomeList(ArrayList<Integer> isHomeList) {
		this.isHomeList = isHomeList;
		notifyDataSetChanged();
	}
	
	public OrderPayListAdapterTwoAdd(Context context,GoodsBeansForShop shopItem,int selectShopIndex,ArrayList<GoodsBeansForShop> shopList, ArrayList<Integer> isHomeList,String orderNumber) {
		this.context = context; 
		shopInfo = shopItem;
		goodsList = shopItem.shopAndGood;
		selectedShopIndex = selectShopIndex;
		this.orderNumber = orderNumber;
		this.shopList = shopList;
		this.isHomeList = isHomeList;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OrderPayHolder holder;
		if (convertView == null) {
			holder = new OrderPayHolder();
			convertView = View.inflate(context, R.layout.order_pay_list_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.ivGoodsImage);
			holder.priceView = (TextView)convertView.findViewById(R.id.tvProductPrice);
			holder.countView = (CicleAddAndSubView2)convertView.findViewById(R.id.csProductNumber);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvGoodsName);
			holder.skuView  = (TextView) convertView.findViewById(R.id.tvSkuName);
			convertView.setTag(holder);
		} else {
			holder = (OrderPayHolder) convertView.getTag();
		}
		// Copies the shop's isziti flag onto each goods as it is drawn: 0 stays 0 and any other
		// value becomes 1, so rendering itself changes the bean.
		if (shopInfo.isziti == 0) {
			goodsList.get(position).isexpresstohome = 0;
		} else {
			goodsList.get(position).isexpresstohome = 1;
		}
		
		// The scale type follows the load result: CENTER_INSIDE when loading fails and FIT_XY once
		// a bitmap arrives.
		ImageLoader.getInstance().displayImage(goodsList.get(position).goodsImgUrl,holder.image,ImageLoaderUtils.getDisplayImageOptions(),new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
		String price = String.format(context.getResources().getString(R.string.order_pay_goods_item_single_price), StringUtil.formatAmount(goodsList.get(position).goodsSalePrice));
		final SpannableString span = new SpannableString(price);
		holder.priceView.setText(span);
		holder.priceView.setTextColor(context.getResources().getColor(R.color.home_red));
		holder.nameView.setText(goodsList.get(position).goodsName);
		// With no SKU text the line is blanked and made INVISIBLE, which keeps its space in the
		// row layout.
		if (goodsList.get(position).skufrontdisnamestr == null || goodsList.get(position).skufrontdisnamestr.equals("")) {
			holder.skuView.setText("");
			holder.skuView.setVisibility(View.INVISIBLE);
		} else {
			StringBuffer buff = new StringBuffer();
			String []skuValue = null;
			  if (!TextUtils.isEmpty(goodsList.get(position).skufrontdisnamestr)) {
				  // Turns x-separated SKU text into a comma list, for example "32GxBlack" becomes
				  // "32G,Black"; the split is on the letter x, so an x inside a value also splits
				  // it.
				  skuValue = goodsList.get(position).skufrontdisnamestr.trim().split("x");
				  if (skuValue != null && skuValue.length > 0){
					 for (int i = 0;i < skuValue.length; i++)
					 {
					 String sku   = skuValue[i];
					 buff.append(sku);
					  if (i != skuValue.length -1)
					  buff.append(",");
					 }
				  }}
			holder.skuView.setText(buff.toString());
			holder.skuView.setVisibility(View.VISIBLE);
		}

		// The shown count is taken from chooseCount on every bind, so it reflects the bean rather
		// than earlier taps on a recycled view.
		int count = goodsList.get(position).chooseCount;
		holder.countView.setNum(count);
		holder.countView.setAutoChangeNumber(false);
		holder.countView.setOnNumChangeListener(new CicleAddAndSubView2$OnNumChangeListener() {
			@Override
			public void onNumChanged(View v, int which, int number) {
				// A which of 1 is handled as add; any other value is handled as subtract.
				currentGoods = goodsList.get(position);
				if ( which == 1) {
					MobclickAgent.a(context,"kUMPayAddGood");
					// Adding is refused when a positive limitCount is already reached; for example
					// limitCount 3 with the widget showing 3 opens the limit dialog and sends
					// nothing, while limitCount 0 or less means no limit.
					if (goodsList.get(position).limitCount  > 0 && holder.countView.getNum() >= goodsList.get(position).limitCount) {
						if (!TextUtils.isEmpty(goodsList.get(position).limitMsg)) {
							DialogUtil.showMessageDialog(context, goodsList.get(position).limitMsg, context.getString(R.string.ensure),(DialogUtil$DialogItemClickListener) null);
						} else {
							String str = String.format(context.getString(R.string.xiangougoods_messages), goodsList.get(position).limitCount);
							DialogUtil.showMessageDialog(context, str, context.getString(R.string.ensure),(DialogUtil$DialogItemClickListener) null);
						}	
					} else if (goodsList.get(position).skuStock != null && !goodsList.get(position).skuStock.equals("") && number + 1 > Integer.parseInt(goodsList.get(position).skuStock)) {
						// Reached when skuStock is set and number + 1 exceeds it, for example
						// stock "5" with number 5 gives 6 > 5; a non-numeric skuStock makes
						// parseInt throw before this dialog.
						DialogUtil.showMessageDialog(context,context.getString(R.string.goods_detail_stock_not_enough),context.getString(R.string.ensure),(DialogUtil$DialogItemClickListener) null);
					} else {
						// Only the request carries the new count; chooseCount is not changed on
						// this path.
						submitGoodsNum( holder.countView.getNum() + 1,position,goodsList.get(position),which);
					}
					
				} else {
					MobclickAgent.a(context,"kUMPaySubGood");
					// dropping below one removes the goods from the cart
					if (holder.countView.getNum() - 1 < 1) {
						// A count of 1 going to 0 takes the removal path, which leaves this goods
						// out of the request instead of sending zero.
						submitCartChange(holder.countView.getNum() - 1,position,currentGoods,which);
						
					} else {
						submitGoodsNum( holder.countView.getNum() - 1,position,goodsList.get(position),which);
					}
				}
			}
		});
		if (SideApplication.useFonts) {
			FontsManager.applyToView(convertView);
		}
		return convertView;
	}
	class OrderPayHolder {
		ImageView image;
		TextView priceView;
		CicleAddAndSubView2 countView;
		TextView nameView;
		TextView skuView;
	}
	/**
	 * Has no methods; setRefreshListener only stores the instance.
	 */
	public interface Shuaxing{
	}
	public void setRefreshListener(Shuaxing refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	
	/**
	 * submitCartChange passes the row position of the removed goods as the argument, not a count.
	 */
	public interface OnJianQuListener {
		void onCountChanged(int count);
	}
	public void setQuantityListener(OnJianQuListener quantityListener) {
		this.quantityListener = quantityListener;
	}
	/**
	 * Recalculates the cart; the goods at the given position of the selected shop
	 * is left out of the request.
	 */
	public void submitCartChange(final int count,final int position,final GoodsBean bean,final int which) {
		
		// Builds one JSON object per goods of every shop with psam, ishome, num, goodsId,
		// channelId and skuId. For the selected shop, the object at position is started but never
		// added to the array.
		JSONArray jsonArr = new  JSONArray();
        try {
        for (int n=0; n < shopList.size(); n++) {
        	if (n == selectedShopIndex) {
        		for (int j = 0;j < shopList.get(n).shopAndGood.size(); j++) {
        			JSONObject jj = new JSONObject();
        			jj.put("psam", shopList.get(n).shopAndGood.get(j).selectPsam);
        			jj.put("ishome", isHomeList.get(n));
        			if (j == position) {
        				jj.put("num", count);
        				// The new count is written to the bean before the request runs, so it
        				// stays even if the request later fails.
        				shopList.get(n).shopAndGood.get(j).chooseCount = count;
        			} else {
        				jj.put("num", shopList.get(n).shopAndGood.get(j).chooseCount);

        				jj.put("goodsId", shopList.get(n).shopAndGood.get(j).goodsId);
                		// terminalChannelId must parse as an int; a NumberFormatException is not
                		// caught by the JSONException handler and ends the call before any request
                		// is sent.
                		jj.put("channelId", Integer.parseInt(shopList.get(n).shopAndGood.get(j).terminalChannelId));
                		// A noneSku that is neither empty nor "NONE" sends tgoodskuinfoid as
                		// skuId; otherwise the goods' own skuId field is sent.
                		if (!TextUtils.isEmpty(shopList.get(n).shopAndGood.get(j).noneSku )&&!shopList.get(n).shopAndGood.get(j).noneSku.equals("NONE")) {
                			jj.put("skuId",Integer.parseInt(shopList.get(n).shopAndGood.get(j).tgoodskuinfoid));
                		} else {
                			jj.put("skuId",Integer.parseInt(shopList.get(n).shopAndGood.get(j).skuId));
                		}
                		
                		jsonArr.put(jj);
        				
        			}
        		}
        	  } else {
        		// Goods of every other shop are sent unchanged with their current chooseCount.
        		for (int j = 0;j < shopList.get(n).shopAndGood.size(); j++) {
        			JSONObject jj = new JSONObject();
        			jj.put("psam", shopList.get(n).shopAndGood.get(j).selectPsam);
        			jj.put("ishome", isHomeList.get(n));
        			jj.put("goodsId", shopList.get(n).shopAndGood.get(j).goodsId);
        			jj.put("num", shopList.get(n).shopAndGood.get(j).chooseCount);
            		jj.put("channelId", Integer.parseInt(shopList.get(n).shopAndGood.get(j).terminalChannelId));
            		if (!TextUtils.isEmpty(shopList.get(n).shopAndGood.get(j).noneSku )&&!shopList.get(n).shopAndGood.get(j).noneSku.equals("NONE")) {
            			jj.put("skuId",Integer.parseInt(shopList.get(n).shopAndGood.get(j).tgoodskuinfoid));
            		} else {
            			jj.put("skuId",Integer.parseInt(shopList.get(n).shopAndGood.get(j).skuId));
            		}
            		jsonArr.put(jj);
        		}
        	}
        }
        } catch (JSONException e) {
 					// A JSONException stops the loops, and the array built up to that point is
 					// still sent below.
 					e.printStackTrace();
 				}
		
		// The order number may already have been cleared by an earlier submitGoodsNum; the session
		// user's mobile number is sent with it.
		BusinessRequest  request = LKLHomeMenuRequest.requestCartCalculate(context,jsonArr,orderNumber,ApplicationEx.getInstance().getSessionUser().getMobile());
		Log.e("----onSuccessss-",jsonArr.toString());
		request.setShowProgress(true);
		request.setResponseHandler(new IHttpRequestEvents() {

			@Override
			public void onSuccess(HttpRequest request) {
				super.onSuccess(request);
				String responseJson = request.getResponse().getData().toString();
					Log.e("----onSucce -----",responseJson);
					Gson gson = new Gson();
					// The response data is parsed as TotalPriceBean and stored application-wide as
					// the current cart total.
					TotalPriceBean totalPrice = gson.fromJson(responseJson, TotalPriceBean.class);
					
					SideApplication.getInstance().setTotalPrice(totalPrice);
					SideApplication.getInstance().saveGoods(bean);
					// quantityListener must be set, otherwise this line throws
					// NullPointerException and the redraw and broadcast below do not run.
					quantityListener.onCountChanged(position);
					// goodsList itself is not changed here, so the goods' row stays until the list
					// is changed elsewhere.
					OrderPayListAdapterTwoAdd.this.notifyDataSetChanged();
					// Announces the cart change with action "cart", carrying isHomeList plus two
					// fixed string extras.
					Intent broadcastIntent = new Intent();
			        broadcastIntent.setAction("cart");
			        broadcastIntent.putExtra("indexList", isHomeList);
			        broadcastIntent.putExtra("unusedcoupon", "usedcoupon");
			        broadcastIntent.putExtra("costPrice", "costPrice");
			        context.sendBroadcast(broadcastIntent);			 
			}
			
			// Only the base failure handling runs; the chooseCount already written above is not
			// rolled back.
			@Override
			public void onFailure(HttpRequest request, BaseException exception) {
				super.onFailure(request, exception);
			}
		});
		request.execute();
	}
	/**
	 * Sends the same cart-calculation request as submitCartChange, but every goods is included and
	 * the one at position carries count as num; the bean's chooseCount is left unchanged.
	 */
	public void submitGoodsNum(final int count,final int position,final GoodsBean bean,final int which) {
		JSONArray jsonArr = new  JSONArray();
        try {
        for (int n=0; n < shopList.size(); n++) {
        	if (n == selectedShopIndex) {
        		for (int j = 0;j < shopList.get(n).shopAndGood.size(); j++) {
        			JSONObject jj = new JSONObject();
        			jj.put("psam", shopList.get(n).shopAndGood.get(j).selectPsam);
        			jj.put("ishome", isHomeList.get(n));
        			if (j == position) {
        				jj.put("num", count);
        			} else {
        				jj.put("num", shopList.get(n).shopAndGood.get(j).chooseCount);
        			}
        			jj.put("channelId", Integer.parseInt(shopList.get(n).shopAndGood.get(j).terminalChannelId));
        			jj.put("goodsId", shopList.get(n).shopAndGood.get(j).goodsId);
        			if (!TextUtils.isEmpty(shopList.get(n).shopAndGood.get(j).noneSku )&&!shopList.get(n).shopAndGood.get(j).noneSku.equals("NONE")) {
            			jj.put("skuId",Integer.parseInt(shopList.get(n).shopAndGood.get(j).tgoodskuinfoid));
            		} else {
            			jj.put("skuId",Integer.parseInt(shopList.get(n).shopAndGood.get(j).skuId));
            		}
        			jsonArr.put(jj);
        		}
        	  } else {
        		for (int j = 0;j < shopList.get(n).shopAndGood.size(); j++) {
        			JSONObject jj = new JSONObject();
        			jj.put("psam", shopList.get(n).shopAndGood.get(j).selectPsam);
        			jj.put("ishome", isHomeList.get(n));
        			jj.put("num", shopList.get(n).shopAndGood.get(j).chooseCount);
        			jj.put("channelId", Integer.parseInt(shopList.get(n).shopAndGood.get(j).terminalChannelId));
        			jj.put("goodsId", shopList.get(n).shopAndGood.get(j).goodsId);
        			if (!TextUtils.isEmpty(shopList.get(n).shopAndGood.get(j).noneSku )&&!shopList.get(n).shopAndGood.get(j).noneSku.equals("NONE")) {
            			jj.put("skuId",Integer.parseInt(shopList.get(n).shopAndGood.get(j).tgoodskuinfoid));
            		} else {
            			jj.put("skuId",Integer.parseInt(shopList.get(n).shopAndGood.get(j).skuId));
            		}
        			jsonArr.put(jj);
        		}
        	}
        }
        } catch (JSONException e) {
 					e.printStackTrace();
 				}
		// Clears the stored order number, so this request and every later one from this adapter
		// send it empty.
		orderNumber = "";
		BusinessRequest  request = LKLHomeMenuRequest.requestCartCalculate(context,jsonArr,orderNumber,ApplicationEx.getInstance().getSessionUser().getMobile());
		Log.e("----onSuccess-",jsonArr.toString());
		request.setShowProgress(true);
		request.setResponseHandler(new IHttpRequestEvents() {

			@Override
			public void onSuccess(HttpRequest request) {
				super.onSuccess(request);
				String responseJson = request.getResponse().getData().toString();
					Log.e("----onSuc -----",responseJson);
					Gson gson = new Gson();
					TotalPriceBean totalPrice = gson.fromJson(responseJson, TotalPriceBean.class);
					SideApplication.getInstance().setTotalPrice(totalPrice);
					// Add (which 1) calls addToCart and subtract calls saveGoods; unlike
					// submitCartChange, this path neither notifies quantityListener nor redraws
					// the list.
					if (which == 1) {
						SideApplication.getInstance().addToCart(bean);	
					} else {
						SideApplication.getInstance().saveGoods(bean);
					}
					Intent broadcastIntent = new Intent();
			        broadcastIntent.setAction("cart");
			        broadcastIntent.putExtra("indexList", isHomeList);
			        broadcastIntent.putExtra("unusedcoupon", "usedcoupon");
			        broadcastIntent.putExtra("costPrice", "costPrice");
			        context.sendBroadcast(broadcastIntent);
			}
			
			// Only the base failure handling runs; no local state was changed before the request.
			@Override
			public void onFailure(HttpRequest request, BaseException exception) {
				super.onFailure(request, exception);
			}
		});
		request.execute();
	}
}
