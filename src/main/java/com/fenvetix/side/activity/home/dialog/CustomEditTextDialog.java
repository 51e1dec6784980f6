/*
 * Shows a dialog where the user types a coupon code and activates it for the signed-in user.
 * onCreate inflates the caller's layout, wires the confirm and cancel buttons and raises the soft
 * keyboard shortly after; confirm sends the upper-cased, trimmed code through activate. activate
 * builds the request with the session user's access token and mobile number. On success it shows a
 * toast, then a second later sends message 100 to the caller's Handler and dismisses; on failure
 * it dismisses at once.
 */
package com.fenvetix.side.activity.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;

import android.os.Message;

public class CustomEditTextDialog extends Dialog implements View.OnClickListener {

    private Button confirmButton;
    private Button cancelButton;
    int layoutId;
    Context context;
    EditText codeEditText;

    public CustomEditTextDialog(Context context, int theme, int resLayout, Handler handler) {
        super(context, theme);
        this.context = context;
        this.layoutId = resLayout;
        this.handler = handler;
    }

    /**
     * Must be set when a request succeeds: the delayed success runnable calls obtainMessage on it
     * and would throw on null.
     */
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the three ids looked up below; a missing button or field makes
        // the following setOnClickListener or setFocusable call throw.
        setContentView(layoutId);

        confirmButton = (Button) findViewById(R.id.activitycodedialog_bt_confirm);
        cancelButton = (Button) findViewById(R.id.activitycodedialog_bt_cancel);
        codeEditText = (EditText) findViewById(R.id.activitycodedialog_et_code);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        codeEditText.setFocusable(true);
        codeEditText.setFocusableInTouchMode(true);
        // showSoftInput only takes effect once the field sits in a shown window, so the request is
        // posted 100 ms later on this thread's Looper instead of being made inside onCreate.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) codeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(codeEditText, 0);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        String code;
        switch (v.getId()) {
        case R.id.activitycodedialog_bt_confirm:
            // Upper-casing happens before the trim, so " ab12 " becomes "AB12"; a code of only
            // spaces ends up empty and gets the toast.
            code = codeEditText.getText().toString().toUpperCase().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), "激活的现金券号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                activate(code);
            }
            break;
        case R.id.activitycodedialog_bt_cancel:
            dismiss();
            break;
        default:
            break;
        }

    }

    public void activate(String code) {
        BusinessRequest request = LKLHomeMenuRequest.requestActivateCoupon(getContext(), ApplicationEx.getInstance().getSessionUser().getAccessToken(), ApplicationEx.getInstance().getSessionUser().getMobile(), code);
        request.setShowProgress(false);
        request.setRequestEvents(new IHttpRequestEvents() {

            @Override
            public void onSuccess(final HttpRequest request) {
                super.onSuccess(request);
                Log.e("success" + "激活成功", request.getResponse().getResultData().toString());
                Toast.makeText(getContext(), "激活成功", Toast.LENGTH_SHORT).show();
                // 稍后通知调用方激活成功并关闭对话框
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Message msg = handler.obtainMessage();
                        msg.what = 100;
                        handler.sendMessage(msg);
                        CustomEditTextDialog.this.dismiss();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(final HttpRequest request, BaseException exception) {
                super.onFailure(request, exception);
                // Failure closes the dialog with no message from this class, and the caller's
                // handler receives nothing.
                CustomEditTextDialog.this.dismiss();
            }

        });
        request.execute();
    }

}
