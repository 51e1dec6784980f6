package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvetix.side.R;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.utils.InputFormatCheckUtils;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.component.ClearEditText;

/**
 * 用户昵称
 */
public class UpdateUserNameActivity extends AppBaseActivity {

    @InjectView(R.id.btn_save)
    Button btnSave;
    ApplicationEx app;
    private Editable editable;
    @InjectView(R.id.input_txt)
    ClearEditText inputTxt;
    private Intent intent;

    private String nickName;
    @InjectView(R.id.return_back)
    ImageView updateNameBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_user_name_layout);

        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }

        hideNavigationBar();
        initInput();
    }

    /**
     * Prefills the stored nickname. A null or empty nickname falls back to the user's mobile
     * number.
     */
    private void initInput() {
        app = ApplicationEx.getInstance();
        intent = getIntent();
        if (intent != null) {
            nickName = intent.getStringExtra("userNickName");
        }

        if (!TextUtils.isEmpty(nickName)) {
            inputTxt.setText(nickName);
        } else {
            inputTxt.setText(app.getSessionUser().getMobile());
        }

        editable = inputTxt.getText();
        // Places the cursor at the end of the prefilled text.
        Selection.setSelection(editable, editable.length());
        // The watcher caps input at 20 characters.
        inputTxt.addTextChangedListener(new UpdateUserNameActivity$1(this));
    }

    /**
     * One handler serves both views. The view injector routes their clicks here.
     */
    @OnClick({R.id.return_back, R.id.btn_save})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Submits only if the format check passes. The text is read again at submit time.
                boolean parttern= InputFormatCheckUtils.checkAlnumUnderscoreChinese(UpdateUserNameActivity.this,inputTxt.getText().toString(),"输入格式有误，请重新输入！");
                if (parttern){
                    submitName(UpdateUserNameActivity.this, inputTxt.getText().toString());
                }
                break;
            case R.id.return_back:
                finish();
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void submitName(Context context, final String nickName) {
        // The context is passed twice: once for the request superclass and once for the result
        // toasts.
        BusinessRequest request = new UpdateUserNameActivity$2(this, context, context, nickName);
        request.setShowProgress(true);
        request.setProgressMessage("提交中...");
        // Cannot be cancelled, so the result callback always runs on this screen.
        request.setCancelable(false);
        request.setRequestURL(Config.getBaseUrl() + "user/updname");
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        HttpRequestParams params = request.getRequestParams();
        params.put("mobile", app.getSessionUser().getMobile());
        params.put("nickName", nickName);
        request.execute();
    }

}
