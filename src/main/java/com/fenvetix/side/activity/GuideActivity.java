/*
 * Shows a full-screen, swipeable guide of four images, with a clickable label on the last page
 * that closes it. onCreate reads the isSetting extra and sets the window to full screen. The
 * GuideAdapter is built on the first onResume after the visible window frame is measured, and it
 * scales every image to that frame. When the guide was not opened from settings, a click on the
 * label clears the first-start state and launches "home" before finishing.
 */
package com.fenvetix.side.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;

public class GuideActivity extends AppBaseActivity {

    private String nextPage;
    Activity activity;
    private GuideAdapter adapter;
    private ViewPager viewPager;
    int screenWidth, screenHeight;
    /**
     * True when the activity is started with the isSetting extra; the label click then only
     * finishes the activity.
     */
    boolean fromSetting = false;

    static final int[] guideImages = {
            R.drawable.guide_banner1,
            R.drawable.guide_banner2,
            R.drawable.guide_banner3,
            R.drawable.guide_banner4
    };

    @Override
    protected void onCreate(Bundle arg0) {
        activity = this;
        nextPage = getIntent().getStringExtra("KEY_NEXT_PAGE");
        fromSetting = getIntent().getBooleanExtra("isSetting", false);
        super.onCreate(arg0);

        //全屏，隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        hideNavigationBar();
        viewPager = (ViewPager) findViewById(R.id.guide_pager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prevents the adapter from being rebuilt and the frame from being measured again on every
        // later resume.
        if (adapter == null) {
            setupAdapter();
        }
    }

    private void setupAdapter() {
        Rect frame = new Rect();
        // screenWidth and screenHeight must be set before setAdapter, because the adapter reads
        // them when it decodes each page's image.
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        screenHeight = frame.height();
        screenWidth = frame.width();

        adapter = new GuideAdapter(this);
        viewPager.setAdapter(adapter);
    }

    /**
     * Static nested class that holds an explicit reference to its activity; one adapter is also
     * the click listener for every page's label.
     */
    static class GuideAdapter extends PagerAdapter implements View.OnClickListener {
        final GuideActivity activity;

        GuideAdapter(GuideActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (object != null) {
                ((ViewGroup) container).removeView((View) object);
            }
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPageView(position);
            container.addView(view);
            return view;
        }

        private View createPageView(int position) {
            final View view = activity.getLayoutInflater().inflate(R.layout.pocket_home_item,
                    null);

            ImageView imageView = (ImageView) view.findViewById(R.id.guide_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page decodes and scales its bitmap anew, so a page that is swiped back is
            // rebuilt rather than reused.
            imageView.setImageDrawable(decodeScaledDrawable(guideImages[position]));

            View label = view.findViewById(R.id.guide_label);
            // Only the last page, index 3 of 4, shows the label. Earlier pages keep it INVISIBLE,
            // so it still takes up space in the layout but can't be clicked.
            label.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.INVISIBLE);
            label.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            // Both the in-memory firstStart flag and the first_open_app preference are set to
            // false, so later launches can see that the guide was completed.
            if (!activity.fromSetting) {
                Log.e("isFirstStart", "TRUE");
                ApplicationEx.getApplicationInstance().firstStart = false;
                LklPreferences.getInstance().putBoolean("first_open_app", false);
                Intent intent = new Intent();
                intent.putExtra("initDebug", true);
                BusinessLauncher.getInstance().launch("home", intent);
            }
            activity.finish();
        }

        private Drawable decodeScaledDrawable(int drawableId) {
            Bitmap b = BitmapFactory.decodeResource(activity.activity.getResources(),
                    drawableId);
            // Stretches the bitmap to exactly the measured frame without keeping its aspect ratio,
            // to match FIT_XY. Passing false turns off bilinear filtering while scaling.
            b = Bitmap.createScaledBitmap(b, activity.screenWidth, activity.screenHeight, false);
            return new BitmapDrawable(b);
        }
    }
}
