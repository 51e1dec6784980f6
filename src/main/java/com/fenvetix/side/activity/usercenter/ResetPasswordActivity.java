/*
 * Password-change screen that checks the old password, the new password and its confirmation, and
 * then asks the server to update the password. Each tap on confirm first reads the three inputs
 * and then validates them. The checks run in order: none may be empty, the confirmation must be
 * alphanumeric, and new must equal confirm. Only after all of them pass does it post to
 * user/updpwd with the session user's mobile number. On success it toasts and closes; on failure
 * it only logs.
 */
package com.fenvetix.side.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.home.utils.InputFormatCheckUtils;
import com.fenvetix.side.common.FontsManager;

public class ResetPasswordActivity extends AppBaseActivity {

    private ApplicationEx app;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button confirmButton;
    /**
     * These fields hold the trimmed text from the most recent readInputs call, and validateInputs
     * and submitPasswordReset read these copies instead of the views.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        app = ApplicationEx.getInstance();
        //绑定控件
        bindViews();

        // readInputs must come before validateInputs on each tap, or validation would see the
        // previous tap's values or null.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //读取用户输入
                readInputs();
                //验证用户输入
                validateInputs();
            }
        });
        FontsManager.applyToActivity(this);
    }

    /**
     * 绑定XML控件
     */
    private void bindViews() {
        oldPasswordInput = (EditText) findViewById(R.id.editTextPasswordOld);
        newPasswordInput = (EditText)findViewById(R.id.editTextPasswordNew);
        confirmPasswordInput = (EditText)findViewById(R.id.editTextPasswordConfirm);
        confirmButton = (Button) findViewById(R.id.buttonConfirm);
    }

    /**
     * 从控件读取数据
     */
    final void readInputs(){
        oldPassword = oldPasswordInput.getText().toString().trim();
        newPassword = newPasswordInput.getText().toString().trim();
        confirmPassword = confirmPasswordInput.getText().toString().trim();
        Log.e("MOBILE", app.getSessionUser().getMobile());
    }

    final void validateInputs() {
        //判断是否为空
        if(TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)){
            Toast.makeText(this,getResources().getString(R.string.reset_pwd_empty),Toast.LENGTH_SHORT).show();
            return;
        }
        //校验输入，密码只能为大小写英文字母以及数字
        if(!InputFormatCheckUtils.checkAlphanumeric(context, confirmPassword, context.getResources().getText(R.string.reset_pwd_format).toString())){
            return;
        }
        //验证密码是否一致
        if(!newPassword.equals(confirmPassword)) {
            Toast.makeText(this,getResources().getString(R.string.reset_pwd_not_same),Toast.LENGTH_SHORT).show();
            return;
        }
        //提交数据
        submitPasswordReset();
    }

    /**
     * 提交数据到服务器
     */
    private void submitPasswordReset(){
        BusinessRequest businessRequest = new BusinessRequest(this){
            @Override
            public void onSuccess() {
                super.onSuccess();
                Toast.makeText(ResetPasswordActivity.this
                        ,getResources().getString(R.string.reset_pwd_success),Toast.LENGTH_SHORT).show();
                // On success the screen closes itself; on failure it stays open with the inputs
                // intact, and onFailure adds only a log line.
                finish();
                Log.e("ResetPasswordActivity","onSuccess");
            }

            @Override
            public void onFailure(BaseException exception) {
                super.onFailure(exception);
                Log.e("ResetPasswordActivity","onFailure" +exception.getLocalizedMessage() + " : " + exception.getCause());
            }
        };
        businessRequest.setRequestMethod(HttpRequest.RequestMethod.POST);
        businessRequest.setUrl(Config.getBaseUrl()+"user/updpwd");
        businessRequest.setShowLoading(true);
        businessRequest.setLoadingMessage(this.getResources().getString(R.string.loading_message));
        HttpRequestParams params = businessRequest.getRequestParams();
        // The mobile comes from the stored user, not from input, so app.getSessionUser() must already
        // hold it; both passwords are sent only encrypted.
        params.put("mobile", app.getSessionUser().getMobile());
        params.put("newpwd", CommonEncrypt.encrypt(newPassword));
        params.put("pwd", CommonEncrypt.encrypt(oldPassword));
        businessRequest.execute();
    }
}
