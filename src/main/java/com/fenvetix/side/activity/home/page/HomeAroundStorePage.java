/*
 * Shows a shop's goods for a category and subcategory in a pull-to-refresh list that pages in both
 * directions. The constructor calls createView, which requests page currentPage and builds the
 * list, its adapter and an error view. loadGoods asks the server for one page near the current
 * location and replaces or extends goods, then updateShopHeader fills an optional shop header and
 * refreshes the list. Pulling down reloads page 1, and pulling up asks for the next page.
 */
package com.fenvetix.side.activity.home.page;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.HomeActivity;
import com.fenvetix.side.activity.home.adapter.FreshVelocityListAdapter;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.MenuShopInfoList;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.common.GsonUtil;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class HomeAroundStorePage implements OnRefreshListener2{
	public ArrayList<GoodsBean> goods;
	@InjectView(R.id.promotion_list)
	public PullToRefreshListView mList;
	View emptyView;
	public FreshVelocityListAdapter adapter;
	public MenuShopInfoList shopInfo;
	TextView  distanceText;
	TextView nameText;
	TextView addressText;
	View headerView;
	
	public int currentPage = 1;
	/**
	 * The number of goods per request, passed together with currentPage to every loadGoods call.
	 */
	public int pageSize = 50;
	public String categoryCode;
	public String subCategoryCode;
	/**
	 * Makes the next request show progress; the constructor and the retry tap set it, and
	 * loadGoods clears it.
	 */
	boolean firstLoad = false;
	protected LayoutInflater inflater;

    protected View rootView;

    protected HomeActivity activity;
    
    
    public HomeAroundStorePage(Context context,String categoryCode,String subCategoryCode) {
    	this.activity = (HomeActivity)context;
    	this.categoryCode = categoryCode;
    	this.subCategoryCode = subCategoryCode;
    	this.goods = new ArrayList<GoodsBean>();
    	this.inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	firstLoad = true;
    	createView();
    }
    
    public View getRootView() {
    	return this.rootView;
    }
    
    public View createView() {
    	loadGoods(this.categoryCode,this.subCategoryCode, this.currentPage, this.pageSize);
    	rootView = inflater.inflate(R.layout.home_around_promotion_list, null);
    	// Assigns mList from the inflated layout; the lines below use mList, so this call must
    	// come before them.
    	ButterKnife.inject(this, rootView);
    	if(SideApplication.useFonts){
        	FontsManager.applyToView(rootView);
        }
        adapter = new FreshVelocityListAdapter(activity, goods);
        // Mode BOTH enables both pull directions, which map to onPullDownToRefresh and
        // onPullUpToRefresh below.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        mList.setAdapter(adapter);
        mList.setOnRefreshListener(this);
        
        emptyView = inflater.inflate(R.layout.error_layout, null);
        emptyView.findViewById(R.id.error_iv).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				emptyView.setVisibility(View.GONE);
				mList.setEmptyView(null);
				firstLoad = true;
				// Retry reloads currentPage as it stands rather than page 1, so a failed next-page
				// request is sent again.
				loadGoods(categoryCode,subCategoryCode, currentPage, pageSize);
			}
		});
        
        return this.rootView;
    }
	
	final void updateShopHeader(){
		// The header is touched only for page 1 and only when shopInfo has both a non-empty name
		// and a non-empty address. In every case the adapter is notified and the refresh animation
		// ends.
		if(currentPage == 1 && shopInfo!= null && !TextUtils.isEmpty(shopInfo.name)&&!TextUtils.isEmpty(shopInfo.address)){
			// the header is added once; each page 1 fills it anew
			if(headerView == null){
				headerView = inflater.inflate(R.layout.home_goods_header,null);
				((ListView)mList.getRefreshableView()).addHeaderView(headerView);
			}
			distanceText = (TextView)headerView.findViewById(R.id.shop_distance);
			nameText = (TextView)headerView.findViewById(R.id.shop_name);
			addressText = (TextView)headerView.findViewById(R.id.shop_address);
			// The distance is divided by 1000 and shown with two decimals; for example, 1530
			// becomes "1.53km".
			distanceText.setText(String.format("%.2f", shopInfo.distance / 1000)+"km");
			nameText.setText(shopInfo.name);
			addressText.setText(shopInfo.address);
			headerView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("psam", shopInfo.psam);
					BusinessLauncher.getInstance().start(".activity.home.ui.ShopDetail", intent);
				}
			});
		}
		adapter.notifyDataSetChanged();
		mList.onRefreshComplete();
	}
	
	public void loadGoods(String categoryCode,String subCategoryCode,final int pageIndex,int pageSize){
		MyLocation location = SideApplication.getInstance().location;
		BusinessRequest request = LKLHomeMenuRequest.requestGoodsList(activity, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), categoryCode, subCategoryCode, pageIndex, pageSize);
		if(firstLoad){
			request.setShowProgress(true);
			firstLoad = false;
		}else{
			request.setShowProgress(false);
		}
		request.setRequestEvents(new IHttpRequestEvents() {
			
			
			@Override
			public void onSuccess(HttpRequest request) {
				super.onSuccess(request);
				// pageIndex is the value this request was made with, not the field's current
				// value. Page 1 replaces goods, while later pages add to the end of it.
				if(pageIndex == 1){
					goods.clear();
				}
				String josnStr = request.getResponse().getData().toString();
				try{						
					JSONObject object = new JSONObject(josnStr);
					JSONObject shopObject = object.optJSONObject("shopInfo");
					if(shopObject != null){
						shopInfo = (MenuShopInfoList) GsonUtil.fromJson(shopObject.toString(), MenuShopInfoList.class);
						
					}else{
						// shopInfo is replaced on every successful response and set to null when
						// the response has none.
						shopInfo = null;
					}
					JSONArray shopArray = object.optJSONArray("goodsList");
					for(int i=0;shopArray != null && i<shopArray.length();i++){
						JSONObject goodsObject = shopArray.getJSONObject(i);
						GoodsBean bean = (GoodsBean) GsonUtil.fromJson( goodsObject.toString(), GoodsBean.class);
						goods.add(bean);
					}					
					updateShopHeader();
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpRequest request, BaseException exception) {
				super.onFailure(request, exception);
				// The error view becomes the list's empty view, so it shows only when goods has no
				// rows.
				emptyView.setVisibility(View.VISIBLE);
				mList.setEmptyView(emptyView);
				mList.onRefreshComplete();
			}
		});
		request.execute();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.currentPage = 1;
		loadGoods(categoryCode,subCategoryCode, currentPage, pageSize);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// For example, from page 1 a pull-up sets currentPage to 2 and requests page 2 with
		// pageSize 50. On success, those goods are added after the first page's goods.
		this.currentPage++;
		loadGoods(categoryCode,subCategoryCode, currentPage, pageSize);
	}
	
}
