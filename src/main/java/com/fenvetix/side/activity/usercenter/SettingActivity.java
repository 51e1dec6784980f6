/*
 * Settings screen: ButterKnife fills setPage and setLoginOut, and onCreate shows the logout button
 * only while the session is logged in. onClick handles the five bound ids by finishing, launching
 * named screens, or opening a logout confirmation. Confirming calls logout, which posts
 * user/logout with the session's mobile and token; on success it clears the session, cart and
 * order marks, broadcasts "cart" and closes the screen.
 */
package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenvetix.core.http.HttpRequest.RequestMethod;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.library.util.LogUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.dialog.CustomDialog;

/**
 * 设置界面
 */
public class SettingActivity extends AppBaseActivity{

    /////////////////////////////////////////// 属性值 ///////////////////////////////////////////

    @InjectView(R.id.set_page)    LinearLayout setPage;
    /**
     * Package-private so SettingActivity$$ViewInjector can assign them; reset sets them back to
     * null.
     */
    @InjectView(R.id.set_login_out)    Button setLoginOut;
    ApplicationEx app;
    /**
     * Base context kept for the toast shown after a successful logout.
     */
    Context context5;

    /////////////////////////////////////////// 加载页面 ///////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }
        hideNavigationBar();
        context5 =getBaseContext();
        app = ApplicationEx.getInstance();

        // Visibility follows the session state when the screen is created and is not re-checked
        // later on this screen.
        if(app.getSession().isLoggedIn()){
            //登陆的情况下显示
            setLoginOut.setVisibility(View.VISIBLE);
        }else{
            //用户未登录时不显示 “退出登陆” 按钮
            setLoginOut.setVisibility(View.GONE);
        }
    }

    //////////////////////////////////////// 按钮方法 ////////////////////////////////////////

    /**
     * 点击事件
     */
    @OnClick({R.id.set_version, R.id.set_server_agree, R.id.set_about_us, R.id.set_login_out,R.id.set_back })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_back:        //退出设置界面
                finish();
                break;
            case R.id.set_about_us:             //关于我们
                BusinessLauncher.getInstance().start("aboutPage");         //启动“关于我们”界面
                break;
            case R.id.set_version:              //版本说明
                Intent intent = new Intent();
                // The guide screen gets isSetting set to true when opened from settings.
                intent.putExtra("isSetting", true);
                BusinessLauncher.getInstance().start("guide",  intent);    //打开引导界面
                break;
            case R.id.set_server_agree:         //服务协议
                BusinessLauncher.getInstance().start("userAgreement");               //打开用户隐私条款Activity
                break;
            case R.id.set_login_out:            //退出登陆
                showLogoutDialog();          //退出登陆的alert
                break;
        }
    }

    //退出登陆的方法
    final void logout(){
        BusinessRequest request = new BusinessRequest(this) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                ToastUtil.show(context5,"用户已退出！");
                // Session data is cleared before the cart work, so anything reading the session
                // after this point sees a logged-out state.
                app.getSession().clear();
                SideApplication.getInstance().clearCart();
                // Broadcast with action "cart" so receivers of that action can update after the
                // cart was emptied.
                sendBroadcast(new Intent("cart"));
                //清空用户保存的购物车数量和待支付及确认收货记录
                SideApplication.getInstance().clearOrderMarks();
                // Closing the screen is the last step, after every local clean-up.
                finish();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                LogUtil.print("SettingActivity", e.toString() + "");
            }
        };
        request.setShowProgress(true);
        request.setProgressMessage("正在退出...");
        // The progress dialog cannot be dismissed, so the user waits for the server's answer.
        request.setCancelable(false);
        request.setUrl(Config.getBaseUrl()+"user/logout");
        request.setRequestMethod(RequestMethod.POST);
        HttpRequestParams params = request.getRequestParams();
        // Mobile and token are read when the request is built; the session holding them is cleared
        // only in onSuccess.
        params.put("mobile",   app.getSessionUser().getMobile());
        params.put("token",    app.getSessionUser().getAccessToken());
        request.execute();
    }

    //弹出退出登陆对话框
    private void showLogoutDialog(){
        // The alert has an empty title, a cancel label and one logout button whose listener at the
        // same array index calls logout.
        CustomDialog.showAlertView(this, "", getResources().getString(R.string.confirm_logout),
                getResources().getString(R.string.actionsheet_cancel),
                null,new String[]{getResources().getString(R.string.actionsheet_logout)}, true,
                new CustomDialog.OnAlertViewClickListener[]{
                        new CustomDialog.OnAlertViewClickListener() {
                            @Override
                            public void onClick() {
                                logout();
                            }
                        }});
    }

}
