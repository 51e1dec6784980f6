/*
 * Registration screen where the user enters a phone number, an SMS code and a password. The
 * get-code button validates the phone and posts to auth/getCode; a 60-second resend countdown
 * starts only after the server reports success. The register button validates all three inputs and
 * posts to user/register, then copies the returned fields into the session user, saves it and
 * closes. The shared flag registerToLogin decides how the screen exits: when true, finish plays
 * the slide transition, and when false it calls app.finishLoginFlow(). A fast downward fling also
 * closes the screen with the flag set to true.
 */
package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.avos.avoscloud.AVInstallation;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.library.util.LogUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;
import com.fenvetix.side.activity.home.utils.InputFormatCheckUtils;
import com.fenvetix.side.common.FontsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppBaseActivity {

    @InjectView(R.id.register_back)
    ImageView registerBack;//注册返回按钮
    @InjectView(R.id.register_last)
    LinearLayout registerLast;//先去登录
    @InjectView(R.id.register_phone)
    EditText registerPhone;//注册手机号
    @InjectView(R.id.register_verification)
    EditText registerVerification;//验证码
    @InjectView(R.id.register_pswd)
    EditText registerPswd;//注册密码
    @InjectView(R.id.register_get_veri)
    TextView registerGetVeri;//获取验证码
    @InjectView(R.id.register_ser)
    TextView registerSer;//用户协议条款
    @InjectView(R.id.register_btn)
    Button registerBtn;//注册按钮

    /**
     * Starts true so the first onStart plays the entry transition. The back button and a
     * successful registration set it to false; the go-to-login button and a downward fling set it
     * to true. finish reads it to pick its exit path.
     */
    boolean registerToLogin = true;
    private GestureDetector gestureDetector;
    /**
     * Set in onCreate and used for every toast and network check, so no handler here may run
     * before initContextAndApp.
     */
    Context baseContext;
    ApplicationEx app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }
        hideNavigationBar();
        // Must run before any click or finish, because the toasts use baseContext and finish on
        // the false path dereferences app.
        initContextAndApp();
        initGestureDetector();
        FontsManager.applyToActivity(this);
    }

    /**
     * 初始化Context和用户信息
     */
    private void initContextAndApp() {
        baseContext = getBaseContext();
        app = ApplicationEx.getInstance();
    }

    @Override
    @OnClick({R.id.register_back, R.id.register_last, R.id.register_get_veri, R.id.register_ser, R.id.register_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_back:
                // Clearing the flag before finish makes finish call app.finishLoginFlow() instead
                // of playing the slide transition.
                registerToLogin = false;
                finish();
                break;
            case R.id.register_last:
                registerToLogin = true;
                Intent intent = new Intent();
                intent.putExtra("isRegisterToLogin", registerToLogin);
                // Returns result code 10002 with isRegisterToLogin=true to whichever activity
                // started this one for a result, and then closes.
                setResult(10002, intent);
                finish();
                break;
            case R.id.register_get_veri:
                checkPhoneForCode();
                break;
            case R.id.register_ser:
                BusinessLauncher.getInstance().start("userAgreement");
                break;
            case R.id.register_btn:
                validateAndRegister();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible, for example when coming back from
        // the user agreement page, so the transition override is reapplied each time while the
        // flag is true.
        if (registerToLogin) {
            //第一个参数为进入时动画，第二个参数为离开时动画
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition only affects the exit animation when it is called right after
        // finish(), which is why the call comes after super.finish.
        super.finish();
        if (registerToLogin) {
            //第一个参数为进入时动画，第二个参数为离开时动画
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
        } else {
            app.finishLoginFlow();
        }

    }

    /**
     * 检测手机号是否有效 并调用sendVerificationCode（）
     */
    private void checkPhoneForCode() {
        // trim() on a non-null string never yields null, so empty input falls through to the
        // length test. For example, "" keeps phoneFirst at 0 and a length of 0, which shows the
        // invalid-number toast.
        String phoneStr = registerPhone.getText().toString().trim();
        if (phoneStr == null || phoneStr.equals("请输入手机号")) {
            ToastUtil.show(baseContext, "手机号不能为空！");
        } else {
            int phoneFirst = 0;
            if (phoneStr.length() > 0) {
                phoneFirst = Integer.parseInt(phoneStr
                        .substring(0, 1));
            }
            // A number is accepted only with exactly 11 characters and a leading 1. For example,
            // "13812345678" is sent, while "23812345678" or "1381234567" gets the invalid toast.
            if (phoneStr.length() == 11 && phoneFirst == 1) {
                sendVerificationCode(phoneStr);
            } else {
                ToastUtil.show(baseContext, "请输入有效的手机号！");
            }
        }
    }

    /**
     * 检验用户输入是否有效
     */
    private void validateAndRegister() {
        String str_phone = registerPhone.getText().toString().trim();
        String str_verificationCode = registerVerification.getText()
                .toString().trim();
        String str_registerPswd = registerPswd.getText().toString().trim();
        if (str_phone == null || str_phone.equals("请输入手机号")) {
            ToastUtil.show(baseContext, "手机号不能为空！");
        } else {
            int phoneFirst = 0;
            if (str_phone.length() > 0) {
                phoneFirst = Integer.parseInt(str_phone.substring(0, 1));
            }
            // The checks run in this order: phone, then a non-empty code, then a password length
            // of 6 to 20 inclusive, then the alphanumeric format. Only the first failing check is
            // reported.
            if (str_phone.length() == 11 && phoneFirst == 1) {
                if (str_verificationCode == null
                        || str_verificationCode.length() == 0) {
                    ToastUtil.show(baseContext, "验证码不能为空！");
                } else {
                    if (str_registerPswd == null) {
                        ToastUtil.show(baseContext, "密码不能为空！");
                    } else if (str_registerPswd.length() < 6
                            || str_registerPswd.length() > 20) {
                        // The bounds are inclusive, so a password of 6 or 20 characters passes
                        // this test. "abc12", with 5 characters, is rejected here.
                        ToastUtil.show(baseContext, "说多少次了！密码位数必须在6-20位之间");
                    } else if (InputFormatCheckUtils.checkAlphanumeric(baseContext,str_registerPswd,"密码格式错误，只限于大小写英文字母及数字！")) {
                        submitRegistration();
                    }
                }
            } else {
                ToastUtil.show(baseContext, "请输入有效的手机号！");
            }
        }
    }

    /**
     * 开始倒计时  60s
     */
    final void startCountDown() {
        // Ticks arrive about once per second, and the remaining milliseconds are shown in whole
        // seconds by integer division, so 59400 ms reads as 59. The button stays disabled until
        // onFinish, which blocks a second send during the countdown.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                registerGetVeri.setText((millisUntilFinished / 1000) + "秒后重发");
                registerGetVeri.setEnabled(false);
            }
            @Override
            public void onFinish() {
                registerGetVeri.setText("重新获取");
                registerGetVeri.setEnabled(true);
            }
        }.start();
    }

    /**
     * 发送验证码
     * @param mPhone 手机号
     */
    private void sendVerificationCode(final String mPhone) {
        BusinessRequest request = new BusinessRequest(baseContext) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The countdown starts only on server success, so a failed send leaves the button
                // enabled for an immediate retry.
                startCountDown();
            }
            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);
                String errorJSON = getResponse().getErrorMessage().toString();
                LogUtil.print("RegisterActivity", exception.toString());
                // The failure message is chosen in this order: with a network and a non-blank
                // server error text, that text is shown; with a network but blank text, a generic
                // send-failed toast; with no network, a network-problem toast.
                if (DeviceInfoUtil.isNetworkAvailable(baseContext)) {
                    if (errorJSON != null && !errorJSON.trim().equals("")) {
                        ToastUtil.show(baseContext, errorJSON);
                    } else {
                        ToastUtil.show(baseContext, "发送失败！");
                    }
                } else {
                    ToastUtil.show(baseContext, "网络太渣！等会再刷！");
                }
            }
        };
        request.setShowLoading(true);
        request.setLoadingMessage("获取中...");
        // The loading dialog cannot be cancelled, which keeps the user on the dialog until the
        // request ends.
        request.setLoadingCancelable(false);
        request.setUrl(Config.getBaseUrl() + "auth/getCode");
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        final HttpRequestParams params = request.getRequestParams();
        request.setTimeout(6000);//请求响应时间
        params.put("type", "3");
        params.put("phone", mPhone);
        request.execute();
    }

    /**
     * 提交注册信息
     */
    private void submitRegistration() {
        BusinessRequest request = new BusinessRequest(this) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                ToastUtil.show(baseContext, "注册成功！");
                // Response data is parsed as JSON; each user field is copied only when its key is
                // present, so absent keys keep the values already on app.getSessionUser().
                String result = getResponse().getData().toString();
                LogUtil.print("RegisterActivity", result);

                try {
                    JSONObject registerObj = new JSONObject(result);
                    User mUser = app.getSessionUser();
                    if (registerObj.has("userName"))
                        mUser.setMobile(registerObj.getString("userName"));
                    if (registerObj.has("token"))
                        mUser.setAccessToken(registerObj.getString("token"));
                    if (registerObj.has("headPhoto"))
                        mUser.setHeadIconPath(registerObj.getString("headPhoto"));
                    if (registerObj.has("nickName"))
                        mUser.setNickName(registerObj.getString("nickName"));
                    if (registerObj.has("couponResult")) {
                        // couponResult 为 000000 时标记为已初始化
                        mUser.setCouponResult(registerObj.getString("couponResult"));
                        String couponResult = registerObj.getString("couponResult");
                        if (!TextUtils.isEmpty(couponResult)) {
                            // Any non-empty couponResult other than "000000" sets initialized to
                            // false, and an empty value leaves the flag unchanged.
                            SideApplication.getInstance().setInitialized(couponResult.equals("000000"));
                        }
                    }

                    mUser.setLoginStatus("1");
                    mUser.save();
                    // The session user is saved before finish, and the flag is cleared so finish
                    // calls app.finishLoginFlow(). If parsing throws JSONException, nothing is
                    // saved and the screen stays open.
                    registerToLogin = false;
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.print("RegisterActivity", e.toString());
                }
            }

            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);
                String errorJSON = getResponse().getErrorMessage().toString();
                LogUtil.print("RegisterActivity", exception.toString());
                if (DeviceInfoUtil.isNetworkAvailable(baseContext)) {
                    if (errorJSON != null && !errorJSON.trim().equals("")) {
                        ToastUtil.show(baseContext, errorJSON);
                    } else {
                        ToastUtil.show(baseContext, "注册失败！");
                    }
                } else {
                    ToastUtil.show(baseContext, "网络太渣！等会再刷！");
                }
            }
        };
        request.setShowLoading(true);
        request.setLoadingMessage("注册中...");
        request.setLoadingCancelable(false);
        request.setUrl(Config.getBaseUrl() + "user/register");
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        final HttpRequestParams params = request.getRequestParams();
        params.put("mobile", registerPhone.getText().toString());
        params.put("verificationCode", registerVerification.getText().toString());
        // Only the output of CommonEncrypt.encrypt is sent as the password, never the raw text.
        params.put("pwd", CommonEncrypt.encrypt(registerPswd.getText()
                .toString()));
        params.put("terminalType", "1");
        // The device is identified by the current AVInstallation installation id.
        params.put("terminalCode",AVInstallation.getCurrentInstallation().getInstallationId());
        Log.e("RegisterActivity",AVInstallation.getCurrentInstallation().getInstallationId());
        request.execute();
    }

    /**
     * 将触摸事件交给手势检测器
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is created in onCreate, so this guard only matters for events that arrive
        // earlier. Its result is ignored, and super always decides the return value.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 向下快速滑动时关闭页面
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        // A fling with a vertical speed under 100 is ignored. A downward travel of
                        // more than 200 raw pixels closes the screen toward login, and an upward
                        // travel of more than 200 is consumed without effect. For example, a drag
                        // from y=300 to y=600 at 800 closes the screen, while 300 to 450 falls
                        // through to the default handler.
                        if (Math.abs(velocityY) < 100) {
                            LogUtil.print("RegisterActivity", "手指移动的太慢了");
                            return true;
                        } else if ((e2.getRawY() - e1.getRawY() > 200)) {
                            registerToLogin = true;
                            finish();
                            return true;
                        } else if ((e1.getRawY() - e2.getRawY() > 200)) {
                            return true;
                        }
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });
    }
}
