/*
 * Login screen that checks the phone number and password, posts them to the user/login endpoint,
 * and on success writes the returned fields into the session user, saves it, sets result 666 and
 * closes. The fromRegister flag is shared by the click handler, the fling gesture,
 * onActivityResult, onStart and finish. Opening the register page, by tap or by an upward fling,
 * sets it true, and then onStart and finish override the transition with slide animations. Back,
 * forget password and a successful login clear it. The register page is started with request code
 * 10001, and a 10002 result copies its isRegisterToLogin extra into the flag.
 */
package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class LoginActivity extends AppBaseActivity
{

	@InjectView(R.id.login_back)
	ImageView loginBack;

	@InjectView(R.id.login_phone)
	EditText loginPhone;
	@InjectView(R.id.login_pswd)
	EditText loginPswd;

	@InjectView(R.id.forget_pswd)
	TextView forgetPswd;
	@InjectView(R.id.login_btn)
	Button loginBtn;
	@InjectView(R.id.next_register)
	LinearLayout nextRegister;

	/**
	 * Gives the activity registration and the session user that a successful login fills in.
	 */
	ApplicationEx app;
	/**
	 * Base context that every toast and the network check use.
	 */
	Context context4;

	private GestureDetector gestureDetector;

	boolean fromRegister = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		if (SideApplication.useFonts)
			FontsManager.applyToActivity(this);
		hideNavigationBar();
		// Must run before any click, because checkLoginInput and the request callbacks read
		// context4 and app.
		initAppContext();
		initGestureDetector();
		FontsManager.applyToActivity(this);
	}

	private void initAppContext()
	{
		context4 = this.getBaseContext();
		app = ApplicationEx.getInstance();
		app.registerActivity(this);
	}

	@OnClick({ R.id.login_back, R.id.login_btn, R.id.next_register,
			R.id.forget_pswd })
	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.login_back:
				fromRegister = false;
				finish();
				break;
			case R.id.forget_pswd:
				fromRegister = false;
				BusinessLauncher.getInstance().start("forgetPswdPage");
				break;
			case R.id.login_btn:
				checkLoginInput();
				break;
			case R.id.next_register:
				fromRegister = true;
				// The request code 10001 is the one onActivityResult matches.
				BusinessLauncher.getInstance().startForResult("registerPage", new Intent(), 10001);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request-and-result pair updates the flag; a missing extra yields false.
		if (requestCode == 10001 && resultCode == 10002) {
			fromRegister = data.getBooleanExtra("isRegisterToLogin", false);
		}
	}



	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Every touch is fed to the detector so flings are seen, but its return value is ignored
		// and the default handling decides the result.
		if (gestureDetector != null)
		{
			gestureDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (fromRegister) {
			overridePendingTransition(R.anim.up_slide_in, R.anim.down_slide_out);
		}
	}

	@Override
	public void finish()
	{
		// Calling overridePendingTransition right after finish replaces the exit animation when
		// the screen was reached via the register flow.
		super.finish();
		if (fromRegister)
		{
			overridePendingTransition(R.anim.up_slide_in, R.anim.down_slide_out);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Clears the flag so finishing with the back key uses the default transition.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			fromRegister = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void checkLoginInput()
	{
		// Only the phone is trimmed, so spaces in the password count toward its length and face
		// the alphanumeric check.
		String mobile = loginPhone.getText().toString().trim();
		String pswd = loginPswd.getText().toString();
		int fromPhone = 0;
		if (mobile == null)
		{
			ToastUtil.show(context4, "手机号不能为空！");
		}
		else
		{
			if (mobile != null && mobile.length() > 0)
			{
				// Character.digit returns -1 for a non-digit, and an empty phone leaves fromPhone
				// at 0, so both fail the next check. An 11-character string starting with 1
				// passes.
				fromPhone = Character.digit(mobile.charAt(0), 10);
			}
			if (mobile.length() != 11 || fromPhone != 1)
			{
				ToastUtil.show(context4, "请输入有效的手机号！");
			}
			else
			{
				if (pswd == null)
				{
					ToastUtil.show(context4, "密码不能为空！");
				}
				else if (InputFormatCheckUtils.checkAlphanumeric(context4,
						pswd, "密码格式错误，只限于大小写英文字母及数字！"))
				{
					// Bounds are inclusive: 5 characters are rejected, while 6 and 20 are
					// accepted.
					if (pswd.length() < 6 || pswd.length() > 20)
					{
						ToastUtil.show(context4, "说多少次了！密码位数必须在6-20位之间");
					}
					else
					{
						doLogin();
					}
				}
			}
		}
	}

	private void doLogin()
	{
		BusinessRequest resetRegisterReq = new BusinessRequest(this) {
			@Override
			public void onSuccess()
			{
				super.onSuccess();
				Toast.makeText(context4, "登录成功！", Toast.LENGTH_SHORT).show();
		
				// Each key is optional, and an absent key leaves the session user's earlier value
				// in place.
				String result = this.getResponse().getResultData().toString();
				try
				{
					JSONObject resultjson = new JSONObject(result);
					User u = app.getSessionUser();
					if (resultjson.has("userName"))
					{
						u.setMobile(resultjson.getString("userName"));
					}
		
					if (resultjson.has("token"))
					{
						u.setAccessToken(resultjson.getString("token"));
					}

                    if (resultjson.has("headPhoto"))
                    {
                        u.setHeadIconPath(resultjson.getString("headPhoto"));
                    }

                    if (resultjson.has("nickName"))
                    {
                        u.setNickName(resultjson.getString("nickName"));
                    }

                    if(resultjson.has("couponResult"))
                    {
                        u.setCouponResult(resultjson.getString("couponResult"));
                        String  couponResult=resultjson.getString("couponResult");
                        if(!TextUtils.isEmpty(couponResult))
                        {
                            // Marks initialized only when couponResult equals "000000"; an empty
                            // value changes nothing.
                            SideApplication.getInstance().setInitialized(couponResult.equals("000000"));
                        }
                    }

					// The status is set before save so that it is persisted. Clearing fromRegister
					// before finish keeps the default exit transition.
					u.setLoginStatus("1");
					u.save();
		
					LoginActivity.this.setResult(666);
					fromRegister = false;
					LoginActivity.this.finish();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					LogUtil.print("LoginActivity", e.toString());
				}
			}
		
			@Override
			public void onFailure(BaseException exception)
			{
				super.onFailure(exception);
				String error = this.getResponse().getErrorMessage().toString();
				LogUtil.print("LoginActivity", exception.toString() + "");
				// Offline shows a network message. Online shows the server's error text, or a
				// generic failure when that text is blank.
				if (DeviceInfoUtil.isNetworkAvailable(context4))
				{
					if (error == null || error.trim().equals(""))
						ToastUtil.show(context4, "登录失败！");
					else
						ToastUtil.show(context4, error);
				}
				else
				{
					ToastUtil.show(context4, "网络太渣！等会再刷！");
				}
		
			}
		};
		// The progress dialog cannot be dismissed while the request runs.
		resetRegisterReq.setShowProgress(true);
		resetRegisterReq.setProgressMessage("登录中...");
		resetRegisterReq.setProgressCancelable(false);
		resetRegisterReq.setUrl(Config.getBaseUrl() + "user/login");
		resetRegisterReq.setRequestMethod(HttpRequest.RequestMethod.POST);
		HttpRequestParams requestParamsnew = resetRegisterReq.getRequestParams();
		requestParamsnew
				.put("pwd", CommonEncrypt.encrypt(loginPswd.getText().toString()));
		requestParamsnew.put("mobile", loginPhone.getText().toString());
		// The AVInstallation installation id identifies the device as terminalCode, sent with
		// terminalType "1".
		requestParamsnew.put("terminalCode",AVInstallation.getCurrentInstallation().getInstallationId());
		Log.e("LoginActivity",AVInstallation.getCurrentInstallation().getInstallationId());
		requestParamsnew.put("terminalType","1");

		resetRegisterReq.execute();

	}


	private void initGestureDetector()
	{
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
		{

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// Vertical speed under 100 only logs. A downward move over 200 pixels is consumed
				// with no action. An upward move over 200 opens the register page just like
				// tapping it, for example a start y of 900 and an end y of 300. Anything else
				// falls back to the default handling.
				if(Math.abs(velocityY)<100){//移动太慢了
					LogUtil.print("LoginActivity", "手指移动的太慢了");
				}else if((e2.getRawY()-e1.getRawY())>200){//从上向下滑动
				}else if((e1.getRawY()-e2.getRawY())>200){//从下向上滑动
					fromRegister = true;
					BusinessLauncher.getInstance().startForResult("registerPage", new Intent(), 10001);
				}else{
					return super.onFling(e1, e2, velocityX, velocityY);
				}

				return true;
			}
		});
	}
	
}
