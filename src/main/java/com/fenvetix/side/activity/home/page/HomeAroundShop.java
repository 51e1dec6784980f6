/*
 * Lists shops near the device location in a pull-to-refresh list, and opens a shop's detail page
 * when a row is tapped. The constructor builds the views and sends the first request. loadShops
 * asks the server for the shop list at the location held by SideApplication, parses the shopList
 * array into the shops list given to the adapter, and then notifies the adapter. A failed request
 * shows an error view as the list's empty view, and tapping its image starts another load; the
 * firstLoad flag decides whether a request shows progress.
 */
package com.fenvetix.side.activity.home.page;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.HomeActivity;
import com.fenvetix.side.activity.home.adapter.ListBaseAdapter;
import com.fenvetix.side.activity.home.base.BasePager;
import com.fenvetix.side.activity.home.bean.MenuChildren;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.side.activity.home.ui.ShopDetailActivity;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase.Mode;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class HomeAroundShop extends BasePager implements OnRefreshListener2{
	PullToRefreshListView refreshListView;
	ArrayList<MenuChildren> shops;
	SideShopListAdapter adapter;
	View emptyView;
	/**
	 * loadShops reads this flag and clears it, so only the first load and loads after a retry tap
	 * show a progress indicator.
	 */
	boolean firstLoad = false;
	HomeActivity activity;
	
	public class SideShopListAdapter extends ListBaseAdapter {
    	
        public SideShopListAdapter(Context context,ArrayList dataList) {
            super(context,dataList);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	Holder holder;
	    	// Rows reuse a Holder stored in the recycled view's tag, so the findViewById lookups
	    	// happen only when a row is first inflated.
	    	if (convertView == null){
	    		holder = new Holder();
	    		convertView = inflater.inflate(R.layout.home_around_pinned_header_list_item2, null);
	    		holder.shopImage = (ImageView)convertView.findViewById(R.id.store_image_1);
	    		holder.nameText=(TextView)convertView.findViewById(R.id.store_name_1);
	    		holder.statusIcon=(ImageView)convertView.findViewById(R.id.business_status_1);
	    		holder.subtitleText=(TextView)convertView.findViewById(R.id.store_subtitle);
	    		holder.addressText=(TextView)convertView.findViewById(R.id.store_address);
	    		holder.distanceText=(TextView)convertView.findViewById(R.id.store_distance);
	    		holder.deliveryIcon=(ImageView)convertView.findViewById(R.id.store_image_delivery);
	    		holder.nightIcon=(ImageView)convertView.findViewById(R.id.store_image_night);
	    		holder.downSaleIcon=(ImageView)convertView.findViewById(R.id.store_image_downsale);
	    		
	    		convertView.setTag(holder);
	    	}else{
	    		holder = (Holder)convertView.getTag();
	    	}
        	
            MenuChildren shop = (MenuChildren) items.get(position);
            ImageLoader.getInstance().displayImage(shop.imgUrl, holder.shopImage, ImageLoaderUtils.getShopImageOptions());
            
            //是否有配送
            if(shop.isHomeDelivery == 1){
            	// The delivery icon is hidden when isHomeDelivery is 1 and shown for any other value.
            	holder.deliveryIcon.setVisibility(View.GONE);
            }else{
            	holder.deliveryIcon.setVisibility(View.VISIBLE);
            }
            // Unlike the delivery flag, the night flag hides its icon on 0 and shows it for any
            // other value, and the sale flag below follows the same rule.
            if(shop.isNight == 0){
            	holder.nightIcon.setVisibility(View.GONE);
            }else{
            	holder.nightIcon.setVisibility(View.VISIBLE);
            }
            //是否特价
            if(shop.isDownSale == 0){
            	holder.downSaleIcon.setVisibility(View.GONE);
            }else{
            	holder.downSaleIcon.setVisibility(View.VISIBLE);
            }
            //处理超长店名
            if(shop.name.trim().length() > 6){
            	// Names longer than six characters after trimming are cut to their first six
            	// characters and given "...". For example, a nine-character name shows six
            	// characters plus "...", while a six-character name is shown whole.
            	String t = shop.name.trim().substring(0,6);
            	holder.nameText.setText(t+"...");
            }else{
            	holder.nameText.setText(shop.name.trim());
            }
            // 详细地址
            holder.addressText.setText(shop.address.trim());
            //距离
            holder.distanceText.setText((int)shop.distance+"m");
            //店铺是否营业中
            if(shop.isInBusiness == 0){
            	// isInBusiness 0 selects the inactive icon and any other value selects the active
            	// one. Every flag above sets its view in both branches, so a recycled row never
            	// keeps the previous shop's state.
            	holder.statusIcon.setBackgroundResource(R.drawable.home_icon_unactive_12);
            }else{
            	holder.statusIcon.setBackgroundResource(R.drawable.home_icon_active_12);
            }
            return convertView;
        }
    }
	
	public class Holder{
		ImageView shopImage;
		TextView nameText;
		ImageView statusIcon;
		TextView subtitleText;
		TextView addressText;
		TextView distanceText;
		ImageView deliveryIcon;
		ImageView nightIcon;
		ImageView downSaleIcon;
		
	}

	/**
	 * The cast requires the context to be a HomeActivity, which the page uses for requests, toasts
	 * and analytics events.
	 */
	public HomeAroundShop(Context context, ArrayList<MenuChildren> dataList) {
		super(context, dataList);
		activity = (HomeActivity)context;
		shops = new ArrayList<MenuChildren>();
		firstLoad = true;
		initView();
		// loaded once, here: the base class's constructor ran initView before activity and shops were set
		loadShops();
	}
	
	
	@Override
	public View getRootView() {
		return this.rootView;
	}

	@Override
	protected View initView() {
		rootView = inflater.inflate(R.layout.home_around_shop_fragment, null);
		if(SideApplication.useFonts){
        	FontsManager.applyToView(rootView);
        }
		refreshListView = (PullToRefreshListView)rootView.findViewById(R.id.refresh_listview_shop);
		// Only pulling from the start is enabled, so reloads come through onPullDownToRefresh and
		// onPullUpToRefresh is left empty.
		refreshListView.setMode(Mode.PULL_FROM_START);
		adapter = new SideShopListAdapter(context, shops);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(this);
		// The error layout is attached as the empty view only after a failed request, and its
		// image acts as a retry button.
		emptyView = inflater.inflate(R.layout.error_layout, null);
		emptyView.findViewById(R.id.error_iv).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry sets firstLoad again so the new request shows progress, and it detaches
				// the error view so that view stays hidden while loading.
				firstLoad = true;
				emptyView.setVisibility(View.GONE);
				refreshListView.setEmptyView(null);
				loadShops();
			}
		});
		refreshListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions reported here are one ahead of indexes into shops, so position 1 opens
				// shops.get(0).
				MenuChildren menu = shops.get(position-1);
				MobclickAgent.onEvent(activity, "kUMStoreDetail");
				Intent intent = new Intent(context, ShopDetailActivity.class);
				// The detail page identifies the shop only by its psam value.
				intent.putExtra("psam", menu.psam);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				BusinessLauncher.getInstance().start(".activity.home.ui.ShopDetail", intent);
			}
		});
		return rootView;
	}

	final void loadShops(){
		// The location is read again on every call, so each refresh uses the coordinates
		// SideApplication holds at that moment.
		MyLocation location = SideApplication.getInstance().location;
		
		BusinessRequest request = LKLHomeMenuRequest.requestShopList(activity, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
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
				
				String josnStr = request.getResponse().getData().toString();
				try{
					// On a non-empty body the old list is cleared before parsing, so the result
					// replaces the list rather than adding to it; a missing shopList array leaves
					// the list empty.
					if(!TextUtils.isEmpty(josnStr)){
						shops.clear();
						JSONObject object = new JSONObject(josnStr);
						JSONArray shopArray = object.optJSONArray("shopList");
						for (int i = 0; shopArray != null && i < shopArray.length(); i++) {
							JSONObject shopObject = shopArray.getJSONObject(i);
							MenuChildren shop = new Gson().fromJson(shopObject.toString(), MenuChildren.class);
							shops.add(shop);
						}
						refreshListView.onRefreshComplete();
						adapter.notifyDataSetChanged();
					}else{
						// An empty body keeps the current shops, ends the refresh animation and
						// shows a data error toast.
						refreshListView.onRefreshComplete();
						ToastUtil.show(activity, R.string.data_error);
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpRequest request, BaseException exception) {
				super.onFailure(request, exception);
				
				// Because it is set as the empty view, the error view appears only when the list
				// has no rows, and existing shops stay visible after a failed pull-to-refresh.
				emptyView.setVisibility(View.VISIBLE);
				refreshListView.setEmptyView(emptyView);
				refreshListView.onRefreshComplete();
			}
		});
		request.execute();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadShops();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}
}
