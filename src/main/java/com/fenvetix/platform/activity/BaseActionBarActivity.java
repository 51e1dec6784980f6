/*
 * Base activity that hides the support action bar, wraps each subclass layout in a shared frame
 * with a NavigationBar title bar, and filters rapid repeated clicks. A subclass calls
 * setContentView with a layout id; the base layout is set first, its navigation bar is wired to
 * this activity and titled from the "acTitle" intent extra, and the subclass layout is inflated
 * into the base container before ButterKnife injection. Clicks routed to onClick pass through
 * isFastDoubleClick and reach onViewClick only when they are not repeats, and the back item of the
 * navigation bar finishes the activity.
 */
package com.fenvetix.platform.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvetix.core.base.LKLActionBarActivity;
import com.fenvetix.core.base.LKLActivityDelegate;
import com.fenvetix.side.R;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.ui.component.NavigationBar;

/**
 * Description : 父类Activity
 *               规范title栏操作
 *               规范快速连续点击
 */
public abstract class BaseActionBarActivity extends LKLActionBarActivity
        implements View.OnClickListener, NavigationBar.OnNavBarClickListener {

    //========================================分割线===================================================
    // FIELD
    //========================================分割线===================================================
    /**
     * 快速点击时间间隔
     */
    private static long fastClickInterval = 800;
    /**
     * 上一次点击时间
     */
    private long lastClickTime = 0;
    /**
     * 上次点击的view id
     */
    private long lastClickViewId = 0;

    /**
     * 当前activity的context
     */
    @SuppressWarnings("WeakerAccess")
    public Context context;
    /**
     * navigationbar
     */
    @SuppressWarnings("WeakerAccess")
    public NavigationBar navigationBar;

    /**
     * activity 的代理
     */
    @Override
    protected LKLActivityDelegate delegate() {
        // Every subclass gets its delegate from BusinessLauncher; override this to supply a
        // different one.
        return BusinessLauncher.getActivityDelegate();
    }

    /**
     * navigationbar下面的分割线
     */
    private TextView navigationDiver;

    /**
     * activity内容显示区域
     */
    private FrameLayout container;

    //========================================分割线===================================================
    // LIFE-CYCLE
    //========================================分割线===================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base layout supplies its own NavigationBar as the title bar, so the support action
        // bar is hidden; getSupportActionBar must return non-null here, which depends on the
        // activity theme.
        getSupportActionBar().hide();
        //====== 软键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //====== 设定上下文
        context = this;

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //========================================分割线===================================================
    // 页面布局
    //========================================分割线===================================================

    /**
     * 重载setContentView, 将布局放入基础布局的内容区域
     *
     * @param layoutResID 内容布局
     */
    @Override
    public void setContentView(int layoutResID) {

        //====== 设定页面布局文件
        super.setContentView(R.layout.plat_activity_base);
        // The navigation bar and divider are looked up only in this overload, so hideNavigationBar
        // and hideDivider rely on a layout id having been passed to setContentView.
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationDiver = (TextView) findViewById(R.id.navigation_bar_diver);
        navigationBar.setOnNavBarClickListener(this);
        navigationBar.setActionBtnTextColor(getResources().getColor(R.color.white));

        //======== 设定标题
        if (getIntent() != null) {

            // The title comes from the "acTitle" extra of the launching intent; when it is absent
            // the bar keeps the title given by the base layout.
            String title = getIntent().getStringExtra("acTitle");
            if (title != null) {
                navigationBar.setTitle(title);
            }
        }

        container = (FrameLayout) findViewById(R.id.base_container);
        // Inflating with a non-null root attaches the subclass layout to container, so its root
        // layout params are resolved against the FrameLayout; injection runs afterwards so views
        // from both the base layout and the content can be bound.
        ViewGroup.inflate(this, layoutResID, container);

        //======== 绑定所有annotation
        ButterKnife.inject(this);

    }

    @Override
    public void setContentView(View view) {
        // Passing a View skips the base layout, so navigationBar, the divider and the container
        // are not looked up and the hide methods depend on the layout-id overload instead.
        super.setContentView(view);

        //======== 绑定所有annotation
        ButterKnife.inject(this);

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        //======== 绑定所有annotation
        ButterKnife.inject(this);

    }

    /**
     * 隐藏titlebar
     */
    protected void hideNavigationBar() {
        navigationBar.setVisibility(View.GONE);
        navigationDiver.setVisibility(View.GONE);
        // The hidden bar is still given this activity as its plain click listener, so any click it
        // receives goes through the fast-click filter in onClick.
        navigationBar.setOnClickListener(this);
    }

    /**
     * 隐藏分割线
     */
    protected void hideDivider() {
        navigationDiver.setVisibility(View.GONE);
    }

    //========================================分割线===================================================
    // Event
    //========================================分割线===================================================

    /**
     * Title栏点击事件
     *
     * @param navigationBarItem button id
     */
    @Override
    public void onNavItemClick(NavigationBar.NavigationBarItem navigationBarItem) {
        // Only the back item is handled; other items are ignored unless a subclass overrides this.
        if (navigationBarItem == NavigationBar.NavigationBarItem.back)
            finish();
    }

    /**
     * 控件点击事件
     *
     * @param v 点击view
     */
    @Override
    public void onClick(View v) {
        // Repeated clicks on the same view within the interval are dropped here before reaching
        // onViewClick.
        if (isFastDoubleClick(v)) {
            return;
        }

        onViewClick(v);
    }

    /**
     * 处理按钮点击
     *
     * @param v 点击view
     */
    protected void onViewClick(View v) {


    }

    //========================================分割线===================================================
    // Util
    //========================================分割线===================================================

    /**
     * 是否是快速双击
     *
     * @param v view
     * @return true/false
     */
    private boolean isFastDoubleClick(View v) {
        // A click counts as a repeat only when it is on the same view id and less than
        // fastClickInterval (800 ms, static, so shared by every instance) after the last recorded
        // click. For view A clicked at 0, 500 and 1200 ms: 0 passes, 500 is a repeat, and because
        // a repeat also refreshes lastClickTime, 1200 is measured from 500 (700 ms) and is dropped
        // too, so continuous tapping stays blocked. A click on a different id always passes and
        // becomes the new reference; views without an id all report View.NO_ID and count as the
        // same view.
        long time = System.currentTimeMillis();

        //======== 当前点击时间 - 上次点击时间  < 响应间隔   同一view元件 return true 不响应点击事件
        boolean result = (time - lastClickTime < fastClickInterval) && lastClickViewId == v.getId();

        //======== 记录上次点击时间和点击view id
        if (!result) {
            lastClickTime = System.currentTimeMillis();
            lastClickViewId = v.getId();
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return result;
    }

}
