/*
 * Shows a vertical list of detail image URLs, one ImageView per row, loaded through Universal
 * Image Loader. Each image view gets a height from DeviceInfoUtil. Each bind tags the view with
 * its URL, so the completion callback restyles the view only if it still belongs to that URL after
 * recycling.
 */
package com.fenvetix.side.activity.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.avos.avoscloud.LogUtil;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;
import com.fenvetix.side.activity.home.utils.ImageLoaderUtils;
import com.fenvetix.side.activity.home.utils.StringUtil;
import com.fenvetix.side.common.FontsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class GoodsDetailInfosAdapter extends ListBaseAdapter {

    /**
     *显示图像的数据适配器
     * @param context
     * @param list
     */
    public GoodsDetailInfosAdapter(Context context, ArrayList<String> list) {
        super(context, list);
        // Logs the list size, so the list passed in must be non-null.
        LogUtil.log.d(" bus img ",""+list.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_goods_detail_info_item, null);
        }

        final View frame = ViewHolder.findCachedView(convertView, R.id.frame);
        ImageView imgV =             (ImageView) ViewHolder.findCachedView(convertView, R.id.night_img);

        // Set on every bind, because recycled and new rows both take the height from
        // DeviceInfoUtil.
        imgV.getLayoutParams().height = DeviceInfoUtil.getImageHeight(context);

        // Items must be Strings, since each one is cast to a URL string here.
        String img = (String) items.get(position);
        StringUtil.replaceAmountPlaceholder(img, "800");
        
        // The tag is written before loading starts, so a row reused for another URL fails the
        // check in onLoadingComplete.
        imgV.setTag(img);
        ImageLoader.getInstance().displayImage(img, imgV, ImageLoaderUtils.getDetailImageOptions(),new SimpleImageLoadingListener(){
            private View view = frame;
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageView imgV = (ImageView) view;
                // The view argument is the image view given to displayImage, so its tag is the URL
                // of its latest bind. The tag is compared with the URI that just finished loading.
                boolean result = ((String) imgV.getTag()).equals(imageUri);
                if (result) {                   
                    // Only a matching URI gets the background color and FIT_XY scaling; a stale
                    // load leaves the reused view as it is.
                    imgV.setBackgroundColor(context.getResources().getColor(R.color.main_text_color));
                    imgV.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // Custom fonts are reapplied to the whole row tree on every bind when the global switch is
        // on.
        if(SideApplication.useFonts){
			FontsManager.applyToView(convertView);
		}
        return convertView;
    }

}
