/*
 * Lets the user edit a nickname and send it to the server. initInput fills the field with the
 * nickname passed in the intent, or with the session user's mobile when none is given. It puts the
 * cursor at the end and caps the text at 20 characters as it is typed. Save checks the text with
 * InputFormatCheckUtils first and only then calls submitName. On success, UpdateNameRequest stores
 * the new name on the session user and returns it to the caller as a result.
 */
package com.fenvetix.side.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.LogUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.bean.User;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    private void initInput() {
        app = ApplicationEx.getInstance();
        intent = getIntent();
        if (intent != null) {
            nickName = intent.getStringExtra("userNickName");
        }

        // A missing or empty extra both fall back to the mobile number.
        if (!TextUtils.isEmpty(nickName)) {
            inputTxt.setText(nickName);
        } else {
            inputTxt.setText(app.getSessionUser().getMobile());
        }

        editable = inputTxt.getText();
        // Puts the cursor after the last character of the prefilled text.
        Selection.setSelection(editable, editable.length());
        // The watcher is added after the initial setText, so the prefilled text is not cut by it.
        inputTxt.addTextChangedListener(new NameLengthWatcher(this));
    }

    @OnClick({R.id.return_back, R.id.btn_save})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // submitName runs only when the format check returns true. The third argument is
                // the message handed to the check.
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
        // The activity is passed so the callback can update and finish it. The same context is
        // given twice: once to the base request and once for toasts.
        BusinessRequest request = new UpdateNameRequest(this, context, context, nickName);
        request.setShowProgress(true);
        request.setProgressMessage("提交中...");
        request.setCancelable(false);
        request.setRequestURL(Config.getBaseUrl() + "user/updname");
        request.setRequestMethod(HttpRequest.RequestMethod.POST);
        HttpRequestParams params = request.getRequestParams();
        // The session user's mobile identifies whose nickname changes.
        params.put("mobile", app.getSessionUser().getMobile());
        params.put("nickName", nickName);
        request.execute();
    }

    static class NameLengthWatcher implements TextWatcher {

        @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

          }

        @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
          Editable editable = activity.inputTxt.getText();
          int len = editable.length();

          Pattern p = Pattern.compile("^[\u4E00-\u9FA5]+$");

          Matcher m = p.matcher(editable.toString());

          // Text over 20 characters is cut to its first 20. For a 22-character text with the
          // cursor at 22, the field becomes 20 characters and the cursor is clamped to 20. setText
          // calls this method again, but at length 20 that call changes nothing.
          if (len > 20) {
            // The cursor end is read before setText, because setText replaces the text and its
            // selection.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, 20);
            if (!newStr.equals(activity.inputTxt.getText().toString())) {
              activity.inputTxt.setText(newStr);
            }
            // Re-read because setText gives the field new text.
            editable = activity.inputTxt.getText();

            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
              selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

          }
        }

        @Override public void afterTextChanged(Editable editable) {

          }

        final UpdateUserNameActivity activity;

      NameLengthWatcher(UpdateUserNameActivity activity) {
            this.activity = activity;
        }
    }

    static class UpdateNameRequest extends BusinessRequest {

        @Override public void onSuccess() {
          super.onSuccess();
          // The new name is stored on the session user and saved before the result is set, so
          // later reads of the session user see it. The caller receives it under "nickName" with
          // result code 111000.
          ToastUtil.showToast(context, "修改成功！");
          User user = activity.app.getSessionUser();
          user.setNickName(nickName);
          user.save();
          Intent intent = new Intent();
          intent.putExtra("nickName", nickName);
          activity.setResult(111000, intent);
          activity.finish();
        }

        @Override public void onFailure(BaseException exception) {
          super.onFailure(exception);

          // On failure the activity stays open with the text as typed, so the user can edit it and
          // save again.
          ToastUtil.showToast(context, "修改失败！");
          LogUtil.log("UpdateUserNameActivity", "" + exception.toString());
        }

      UpdateNameRequest(UpdateUserNameActivity activity, Context ctx, Context context, String nickName) {
        super(ctx);
            this.activity = activity;
            this.context = context;
            this.nickName = nickName;
        }

        final UpdateUserNameActivity activity;
        final Context context;
        final String nickName;
    }
}
