/*
 * Lists shop entries (KdbJson) with a logo, name and address, and highlights the row at
 * selectedPosition. getView recomputes each entry's state from isInBusiness on every bind, then
 * styles the row by that state. The flag view shows for stateActive, and the selection highlight
 * applies only to a stateInactive row whose position equals selectedPosition. markSelectedPsams,
 * setActive and setInactive write state into the beans and request a redraw.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.KdbJson;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsDetailShopAdapter extends ListBaseAdapter {
    /**
     * These final fields are initialised with literals, which makes them constant variables, so
     * the switch below can use them as case labels.
     */
    public final int stateActive =1;
    public final int stateInactive =0;
    public final int stateOther = 2;

    public GoodsDetailShopAdapter(Context context, ArrayList<KdbJson> list) {
        super(context, list);
    }

    /**
     * -1 matches no row, since positions start at 0.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selection) {
        selectedPosition = selection;
        // Rebinds every visible row so the old selection loses its highlight and the new one gains
        // it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_goods_detail_shop_item, null);
        }

        View frame = ViewHolder.findCachedView(convertView, R.id.frame);
        View flag = ViewHolder.findCachedView(convertView, R.id.shop_flag);
        ImageView kdbMark = (ImageView) ViewHolder.findCachedView(convertView, R.id.night_img);
        TextView kdbName = (TextView) ViewHolder.findCachedView(convertView, R.id.kdb_name);

        TextView kdbAddress = (TextView) ViewHolder.findCachedView(convertView, R.id.kdb_address);

        KdbJson bean = (KdbJson) items.get(position);
        // isInBusiness 0 gives stateActive (1) and any other value gives stateInactive (0). This
        // runs on every bind, so it decides the state the switch sees.
        if(bean.isInBusiness ==0){
        	bean.state = stateActive;
        }else{
        	bean.state = stateInactive;
        }

        kdbName.setText(bean.kdbName);
        kdbAddress.setText(bean.kdbAddress);

        ImageLoader.getInstance().displayImage(bean.imgUrl, kdbMark,
                ImageLoaderUtils.getShopImageOptions());
        
        // A stateOther value falls to default and leaves the row's colors and flag as they were
        // when it was recycled.
        switch (bean.state) {
        	//可以使用
        case stateInactive:
        	 flag.setVisibility(View.GONE);
             frame.setBackgroundResource(R.drawable.white);
             kdbName.setTextColor(context.getResources().getColor(R.color.gd_body_text));
             kdbAddress.setTextColor(context.getResources().getColor(R.color.gd_text));
            break;
        case stateActive:
             frame.setBackgroundResource(R.drawable.white);
             kdbName.setTextColor(context.getResources().getColor(R.color.gd_body_text));
             kdbAddress.setTextColor(context.getResources().getColor(R.color.gd_text));
             flag.setVisibility(View.VISIBLE);
            break;
        default:
        	break;
        }

        // Checked after the switch so the highlight overrides its colors; for example,
        // selectedPosition 3 with isInBusiness 1 at row 3 is highlighted.
        if (bean.state == stateInactive
                && selectedPosition == position) {
            frame.setBackgroundResource(R.drawable.selector_message_send);
            kdbName.setTextColor(context.getResources().getColor(R.color.main_text_color));
            kdbAddress.setTextColor(context.getResources().getColor(R.color.main_text_color));
        }
        if(SideApplication.useFonts){
			FontsManager.applyToView(convertView);
		}
        return convertView;
    }

    /**
     * Each kdbPsam is compared with equals, so it must be non-null; an empty checkedPsams only
     * triggers the refresh.
     */
    public void markSelectedPsams(ArrayList<String> checkedPsams){
    	for(String psam:checkedPsams){
    		for(int i=0;i<items.size();i++){
    			KdbJson kdb = (KdbJson) items.get(i);
    			if(kdb.kdbPsam.equals(psam)){
    				setActive(i);
    		    }else{
    		    	setInactive(i);
    		    }
    		}
    	}
    	notifyDataSetChanged();
    }
    
    /**
     * Stores stateInactive (0), the state getView pairs with the selection highlight.
     */
    public void setActive(int position){
        ((KdbJson) items.get(position)).state = stateInactive;
    }
    
    /**
     * Stores stateActive (1), the state for which getView shows the flag view.
     */
    public void setInactive(int position){
        ((KdbJson) items.get(position)).state = stateActive;
    }
}
