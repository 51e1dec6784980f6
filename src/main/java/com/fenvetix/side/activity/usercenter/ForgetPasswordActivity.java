/*
 * Runs a password-reset screen. The user requests a verification code for the entered phone
 * number, then submits the phone, the code, the device installation id and the encrypted new
 * password. Clicks reach onClick through the injected listeners. A 60-second countdown on the code
 * label is driven through handler: what 1 starts it when the code request succeeds, and what 0
 * cancels it and re-enables the label when the confirm button is pressed. context3 is set in
 * onCreate and read by the timer, the handler and the request callbacks.
 */
package com.fenvetix.side.activity.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.avos.avoscloud.AVInstallation;
import com.fenvetix.core.http.HttpRequest.RequestMethod;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.library.util.LogUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.home.utils.InputFormatCheckUtils;
import com.fenvetix.side.common.FontsManager;

public class ForgetPasswordActivity extends AppBaseActivity{

	@InjectView(R.id.iv_forget_back)ImageView forgetBack;
	@InjectView(R.id.et_forget_phone)EditText forgetPhone;
	@InjectView(R.id.et_forget_veriCode)EditText forgetVerifi;
	@InjectView(R.id.et_forget_pwd)EditText forgetPswd;
	@InjectView(R.id.btn_forget_pwd)Button forgetBtnOk;
	@InjectView(R.id.forget_VerificationCode)TextView VerificationCode;
	Context context3  ;
	/**
	 * Counts 60 seconds in 1-second ticks. Each tick shows the whole seconds left (45300 ms left
	 * shows 45) and keeps the label disabled, so no new code can be requested until onFinish
	 * restores the text and enables it.
	 */
	CountDownTimer countDownTimer=new CountDownTimer(60000,1000){
		@Override
		public void onTick(long millisUntilFinished) {
			VerificationCode.setText((millisUntilFinished/1000)+"秒后重试");
			VerificationCode.setEnabled(false);
		}
		@Override
		public void onFinish() {
			VerificationCode.setText(context3.getResources().getText(R.string.get_Verification_code));
			VerificationCode.setEnabled(true);
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				countDownTimer.cancel();
				VerificationCode.setText(context3.getResources().getText(R.string.get_Verification_code));
				VerificationCode.setEnabled(true);
				break;
			case 1:
				countDownTimer.start();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		hideNavigationBar();
		context3 = getBaseContext();
		FontsManager.applyToActivity(ForgetPasswordActivity.this);
	}

	@Override
	@OnClick({R.id.btn_forget_pwd,R.id.iv_forget_back,R.id.forget_VerificationCode})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_forget_back:
			finish();
			break;
		case R.id.forget_VerificationCode:
			// Clears the old code and password before a new code is requested, so the fields don't
			// keep values from an earlier attempt.
			forgetVerifi.setText("");
			forgetPswd.setText("");
			requestVerificationCode();
			break;
		case R.id.btn_forget_pwd:
			submitResetPassword();
			// The cancel message is posted right after submitResetPassword returns, without
			// waiting for any response. The code label is therefore re-enabled on every press,
			// even when the password check fails and nothing is sent.
			Message  submitMsg=handler.obtainMessage();
			submitMsg.what = 0;
			handler.sendMessage(submitMsg);
			break;
		default:
			break;
		}

	}


	//获取验证码请求
	private void requestVerificationCode(){
		BusinessRequest verificationCodeRequest = new BusinessRequest(ForgetPasswordActivity.this)
		{
			@Override
			public void onSuccess() {
				super.onSuccess();
				Message msg=handler.obtainMessage();
				msg.what=1;
				handler.sendMessage(msg);
			}
			@Override
			public void onFailure(BaseException e) {
				super.onFailure(e);
				// The toast text comes from the server's response message, because the request's
				// own error toast is turned off below.
				String str=this.getResponse().getMessage().toString();
				ToastUtil.show(context3, str);
				LogUtil.print("ForgetPasswordActivity", e.toString()+"");
			};
		};
		verificationCodeRequest.setShowLoading(true);
		verificationCodeRequest.setShowErrorToast(false);
		verificationCodeRequest.setUrl(Config.getBaseUrl()+"auth/getCode");
		verificationCodeRequest.setRequestMethod(RequestMethod.POST);
		HttpRequestParams params = verificationCodeRequest.getRequestParams();
		// Type "5" is sent with both the code request and the reset request.
		params.put("type","5");
		params.put("phone",forgetPhone.getText().toString());
		verificationCodeRequest.execute();
	}

	private void submitResetPassword(){
		String forgetPhoneText=forgetPhone.getText().toString();
		String forgetVerifiText=forgetVerifi.getText().toString();
		String forgetPswdText=forgetPswd.getText().toString();
		// The new password is checked against the regex held in resources; if the check fails, no
		// request is sent.
		boolean result = InputFormatCheckUtils.checkAlphanumeric(context3, forgetPswdText, context3.getResources().getText(R.string.initial_password_regex).toString());
		if(result){
			BusinessRequest forgetPasswordRequest = new BusinessRequest(ForgetPasswordActivity.this){
				@Override
				public void onSuccess() {
					super.onSuccess();
					ToastUtil.show(context3, ""+context3.getResources().getText(R.string.reset_password_success) );
					// On success the screen closes through finish, which also plays the slide-out
					// animation.
					finish();
				};

				@Override
				public void onFailure(BaseException e) {
					super.onFailure(e);
					ToastUtil.show(context3, ""+context3.getResources().getText(R.string.reset_password_error) );
				};
			};
			forgetPasswordRequest.setShowLoading(true);
			forgetPasswordRequest.setShowErrorToast(false);
			forgetPasswordRequest.setUrl(Config.getBaseUrl()+"user/forgetpwd");
			forgetPasswordRequest.setRequestMethod(RequestMethod.POST);
			HttpRequestParams params = forgetPasswordRequest.getRequestParams();
			params.put("type", "5");
			params.put("mobile", forgetPhoneText);
			params.put("verificationCode", forgetVerifiText);
			// The installation id of the current device is sent as terminalCode.
			String terminalCode=AVInstallation.getCurrentInstallation().getInstallationId();
			params.put("terminalCode", terminalCode);
			Log.e("ForgetPasswordActivity",AVInstallation.getCurrentInstallation().getInstallationId());
			// Only the password is encrypted; the phone number and the code are sent as entered.
			params.put("pwd",CommonEncrypt.encrypt(forgetPswdText));
			forgetPasswordRequest.execute();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The same push-right animation pair is used when the screen appears and when it closes.
		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}

}
