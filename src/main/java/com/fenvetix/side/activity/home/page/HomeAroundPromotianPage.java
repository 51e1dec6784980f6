/*
 * Shows a list of nearby activities, one row per MenuActivity from the list given to the
 * constructor, each with its name and an image loaded through ImageLoader. initView builds the
 * list and its adapter, and attaches an empty view whose retry button asks the hosting
 * HomeActivity to reload the home menu. A tapped row is reported through an onChangeViewListener
 * set by the caller, and taps do nothing while none is set.
 */
package com.fenvetix.side.activity.home.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.HomeActivity;
import com.fenvetix.side.activity.home.adapter.ListBaseAdapter;
import com.fenvetix.side.activity.home.adapter.ViewHolder;
import com.fenvetix.side.activity.home.base.BasePager;
import com.fenvetix.side.activity.home.bean.MenuActivity;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 查看附近小程活动
 * 
 *
 */
public class HomeAroundPromotianPage extends BasePager {
    private ListView listView;
    HomeActivity activity;
    private SideActivityListAdapter adapter;
    /**
     * Receives row taps from the adapter; it may stay null, and taps are then ignored.
     */
    onChangeViewListener changeViewListener;
    
    /**
     * Callback for row taps: the adapter passes the tapped row position as pageIndex and 0 as
     * index.
     */
    public interface onChangeViewListener{
    	public void onChangeView(int pageIndex, int index);
    }

    
    public void setChangeViewListener(onChangeViewListener changeViewListener) {
		this.changeViewListener = changeViewListener;
	}



	public HomeAroundPromotianPage(Context context, ArrayList<MenuActivity> dataList) {
        super(context, dataList);
        // The cast requires the context to be a HomeActivity, which the page keeps so the retry
        // button can call loadHomeMenu.
        activity=(HomeActivity)context;
    }

    @Override
    protected View initView() {
        rootView = inflater.inflate(R.layout.home_around_promotion_fragment, null);
        
        listView = (ListView) rootView.findViewById(R.id.home_around_fragment_listview);
        adapter = new SideActivityListAdapter(context,dataList);
        listView.setAdapter(adapter);
        
        // The empty view is added beside the list in the list's own parent, so setEmptyView can
        // switch between the two when the adapter has no rows.
        ViewGroup listParent = (ViewGroup) listView.getParent();
        View view = inflater.inflate(R.layout.common_list_null_layout, listParent, false);
        listParent.addView(view);
        view.findViewById(R.id.try_again_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.loadHomeMenu();
			}
		});
        
        listView.setEmptyView(view);
        // Runs last, once the empty view is already attached under rootView.
        if(SideApplication.useFonts){
        	FontsManager.applyToView(rootView);
        }
        return rootView;
    }
    

    public class SideActivityListAdapter extends ListBaseAdapter {
    	
        public SideActivityListAdapter(Context context,ArrayList dataList) {
            super(context,dataList);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.home_around_pinned_header_list_item, null);
            }
            
            ImageView imageView = (ImageView) ViewHolder.findCachedView(convertView, R.id.store_image);
            TextView textView = (TextView) ViewHolder.findCachedView(convertView, R.id.store_name);

            MenuActivity store = (MenuActivity) items.get(position);
            textView.setText(store.activityName);
          
            // The image starts as CENTER_INSIDE and the row's URL is stored as the view's tag.
            // When a load finishes, CENTER_CROP is applied only if the tag still matches the
            // loaded URI, so a recycled row now showing another activity keeps its own scale type.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setTag(store.activityImgUrl);
            ImageLoader.getInstance().displayImage(store.activityImgUrl, imageView, ImageLoaderUtils.getActivityImageOptions(), new SimpleImageLoadingListener(){
            	@Override
            	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            		   final ImageView imageView = (ImageView)view;
                       final String tag = (String)imageView.getTag();
                       if (tag.equals(imageUri)) {
                           imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                       }
            		super.onLoadingComplete(imageUri, view, loadedImage);
            	}
            });
            // The listener is set again on every call so that a recycled row reports its current
            // position, which is captured from the final parameter.
            convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(changeViewListener != null){
						changeViewListener.onChangeView(position, 0);
					}
				}
			});
            return convertView;
        }
    }
}
