/*
 * Sends the text of a decoded scan to one of four destinations. The callback set in onCreate sorts
 * the text by substring. A shop link opens a shop detail page with its psam code. A coupon link
 * opens an in-app web page, after login when login is required. A download link either closes the
 * scanner or opens a shop, and any other text asks the user before opening it as an external web
 * page. resultText is shared between the callback and onActivityResult, so the coupon flow can
 * continue after the login page returns.
 */
package com.fenvetix.side.activity.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.Result;
import com.fenvetix.core.scanner.zxing.result.ResultHandler;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.utils.Constants;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.DialogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 扫描界面
 */
public class ScanActivity extends CaptureActivity {

    /**
     * Holds the last decoded text; onActivityResult reads it again after login, so it must be set
     * before the login page is launched.
     */
    public String resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideDivider();
        this.navigationBar.setBackButtonLeftBackground(R.drawable.btn_scan_close);
        setScanCallBack(new TwoDimenScanCallBack(){
            @Override
            public void onScanResult(final Result result, final ResultHandler resultHandler, final String barCode, final Bitmap bitmap) {
                // A result with no handler is ignored and the scanner is left as it is.
                if(resultHandler != null) {
                    resultText = resultHandler.getResult().toString();
                    // The shop link is tested first, so text that also contains the coupon URL
                    // still goes to the shop page.
                    if(resultText.contains("http://m.shop.example/shops/shophome?psam=")) {
                        showErrorDialog(resultText);
                    } else if (resultText.contains(Constants.COUPON_URL)) {
                        ApplicationEx applicationEx = ApplicationEx.getInstance();
                        // Continues straight away when login is off or the session is logged in;
                        // otherwise it launches login with request code 20000, which
                        // onActivityResult checks for.
                        if (!applicationEx.isLoginRequired() || applicationEx.getSession().isLoggedIn()) {
                            loadScaledBitmap(resultText);
                        } else {
                            BusinessLauncher.getInstance().launchForResult("loginPage", new Intent(), 20000);
                        }
                    } else if(resultText.contains("download/c")) {
                        // The scanner is finished before the text is checked; a link with "p=" is
                        // then handled as a shop link, and any other link only shows a toast
                        // saying the app is already installed.
                        finish();
                        if(resultText.contains("p=")) {
                            showErrorDialog(resultText);
                        } else {
                            ToastUtil.showToast(ScanActivity.this, "您已安装身边小店");
                        }
                    } else {
                        // Scanning is paused while the prompt is open so no further results
                        // arrive; the left button resumes it through initViews.
                        getCaptureHandler().pauseScan();
                        DialogUtil.createAlertDialog(getSupportFragmentManager(), 0, "是否访问该链接",
                                resultText, "取消", "前往", "",
                                new AlertDialog.Builder.AlertDialogClickListener() {
                                    @Override
                                    public void onClick(AlertDialog.Builder.ButtonTypeEnum buttonType,
                                                  AlertDialog dialog) {
                                        super.onClick(buttonType, dialog);
                                        if (buttonType == AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON) {
                                            Intent intent = new Intent();
                                            intent.putExtra("isFenvetixUrl", false);
                                            intent.putExtra("other", resultText);
                                            // The raw scanned text is passed as "other", with
                                            // isFenvetixUrl false to mark it as a non-internal
                                            // page.
                                            BusinessLauncher.getInstance().launch("ExternalWeb", intent);
                                            finish();
                                        } else if (buttonType == AlertDialog.Builder.ButtonTypeEnum.LEFT_BUTTON) {
                                            dialog.dismissAllowingStateLoss();
                                            initViews();
                                        }
                                    }
                                }).show();
                    }
                }
            }
        });

        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }
    }

    /**
     * Takes everything after the first "=" as psam, so "a?psam=12&x=3" gives "12&x=3"; with no "="
     * after position 0, psam stays empty and the page still opens.
     */
    private void loadScaledBitmap(String url) {
        MobclickAgent.onEvent(this, "kUMScanToCoupon");
        String psam = "";
        int index = url.indexOf("=");
        if (index > 0) {
            psam = url.substring(index + 1, url.length());
        }
        Intent data=new Intent();
        data.putExtra("isFenvetixUrl",true);
        data.putExtra("psam",psam);
        BusinessLauncher.getInstance().launch("ExternalWeb", data);
        finish();
    }

    // 首先读取url字符串，查找是否存在"=",存在的话，从=号的下一个位置开始到第一个"&"之前的字符串就是 psam码
    final void showErrorDialog(String url) {
        MobclickAgent.onEvent(this, "kUMScanToStore");
        // Example: "x?psam=AB12&t=1" leaves "AB12&t=1" after the "=", which splits into "AB12" and
        // "t=1", so psam is "AB12".
        int index = url.indexOf("=");
        if (index > 0) {
            String temp = url.substring(index + 1, url.length());
            String array[] = temp.split("&");
            String psam = null;
            for (int i = 0; i < array.length; i++) {
                psam = array[0];
            }
            // An empty code, as from "x?psam=&t=1" or "x?psam=", skips the launch and leaves the
            // scanner open.
            if (!TextUtils.isEmpty(psam)) {
                Intent intent = new Intent();
                intent.putExtra("psam", psam);
                BusinessLauncher.getInstance().launchActivity(".activity.home.ui.ShopDetail", intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the login request 20000 with result code 666 while the stored text is still
        // a coupon link, and then continues the coupon flow.
        if(requestCode == 20000 && resultCode == 666 && resultText.contains(Constants.COUPON_URL)) {
            loadScaledBitmap(resultText);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    final void initViews() {
        // Resumes after 500 ms; the capture handler and viewfinder are each checked for null
        // before use.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getCaptureHandler() != null) {
                    getCaptureHandler().resumeScan();
                }
                if (getViewfinderView() != null) {
                    getViewfinderView().refresh();
                }
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
