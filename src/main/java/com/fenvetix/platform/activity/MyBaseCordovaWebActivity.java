/*
 * Base web activity on CordovaActivity that places the web content inside the shared NavigationBar
 * layout and turns off most default behavior. setRootView sets the base layout, wires the
 * navigation bar and its "acTitle" title, injects views, and hands back the base container as the
 * root view group. onCreate then calls init, posts a spinner stop message and clears the cache.
 * Back handling, nav item clicks, the spinner and handleData are no-ops, and the goods methods
 * only log their message and return false, leaving subclasses to override them.
 */
package com.fenvetix.platform.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvetix.core.base.LKLActivityDelegate;
import com.fenvetix.core.cordova.cordova.CordovaActivity;
import com.fenvetix.platform.R;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.ui.component.NavigationBar;

/**
 * Description : 父类WebActivity
 */
public class MyBaseCordovaWebActivity extends CordovaActivity
        implements NavigationBar.OnNavBarClickListener {
    //========================================分割线===================================================
    // FIELD
    //========================================分割线===================================================
    /**
     * navigationbar
     */
    protected NavigationBar navigationBar;
    /**
     * navigationbar下面的分割线
     */
    protected TextView navigationDiver;

    //========================================分割线===================================================
    // LIFE-CYCLE
    //========================================分割线===================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each step calls the CordovaActivity implementation through super, so overriding init,
        // postMessage or clearCache in a subclass does not change this sequence.
        super.onCreate(savedInstanceState);

        //====== 初始化
        super.init();
        //====== 停止loading
        super.postMessage("spinner", "stop");
        //====== 清除缓存
        super.clearCache();
    }

    //========================================分割线===================================================
    // 页面布局
    //========================================分割线===================================================

    /**
     * 重载setRootView
     */
    @Override
    protected ViewGroup setRootView() {
        //====== 设定页面布局文件
        setContentView(R.layout.plat_activity_base);
        // Views are looked up right after the base layout is set; clicks on the bar come back to
        // onNavItemClick, which ignores them.
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationDiver = (TextView) findViewById(R.id.navigation_bar_diver);
        navigationBar.setOnNavBarClickListener(this);
        //======== 设定标题
        if (getIntent() != null) {
            // As in BaseActionBarActivity, the title comes from the "acTitle" intent extra and the
            // layout's own title stays when it is absent.
            String title = getIntent().getStringExtra("acTitle");
            if (title != null) {
                navigationBar.setTitle(title);
            }
        }

        //======== 绑定所有annotation
        ButterKnife.inject(this);

        // The base_container returned here is the view group CordovaActivity receives as its root,
        // so web content sits inside the base layout.
        return (FrameLayout) findViewById(R.id.base_container);
    }

    //========================================分割线===================================================
    // Event
    //========================================分割线===================================================

    /**
     * 不处理后退
     */
    @Override
    protected void onBack() {
    }

    /**
     * NavigationBarItem点击事件, 不处理
     *
     * @param navBarItem NavigationBarItem
     */
    @Override
    public void onNavItemClick(NavigationBar.NavigationBarItem navBarItem) {
    }
    //  不显示加载动画
    @Override
    protected void showSpinner(String message, String title, boolean cancelable) {
    }

    // 不处理停止加载动画
    @Override
    protected void dismissSpinner() {
    }

    /**
     * No action yields data here; every action returns null unless a subclass overrides this.
     */
    @Override
    public Object handleData(String action) {
        return null;
    }

    //========================================分割线===================================================
    // Delegate
    //========================================分割线===================================================

    @Override
    protected LKLActivityDelegate delegate() {
        // As in BaseActionBarActivity, the delegate comes from BusinessLauncher.
        return BusinessLauncher.getActivityDelegate();
    }

    //========================================分割线===================================================
    // 商品操作
    //========================================分割线===================================================
    // 加入商品
    public boolean addGoods(String message){
        // Each goods hook only logs its message under the "product" tag and reports false;
        // subclasses override them to act on the message.
        Log.d("product","addGoods:"+message);
        return false;
    }
    // 减少商品
    public boolean subGoods(String message){
        Log.d("product","subGoods:"+message);
        return false;
    }
    // 商品详情
    public boolean goodsDetails(String message){
        Log.d("product","goodsDetails:"+message);
        return false;
    }
    // 分享商品
    public boolean shareGoods(String message){
        Log.d("product","shareGoods:"+message);
        return false;
    }
}
