/*
 * Shows the session user's profile screen. On creation it reads the user from ApplicationEx, fills
 * the name and phone labels and loads the head photo on a background thread, then blurs it into
 * the header and sets it as the icon. Taps go through OnClick to close the screen, open the
 * address, name or password pages, or open the photo picker. onActivityResult uploads a picked
 * photo with a POST, saves the returned path on the user and reloads the image, or shows a
 * nickname returned by the name page. The photoSetting field links the picker tap to the later
 * result, and uploads rely on app having been set by loadUserInfo.
 */
package com.fenvetix.side.activity.usercenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.library.util.LogUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.UserPhotoSetting;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.AppBaseActivity;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.utils.BlurUtils;
import com.fenvetix.side.activity.home.utils.DeviceInfoUtil;
import com.fenvetix.side.common.FontsManager;
import com.fenvetix.ui.dialog.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class UserCenterActivity extends AppBaseActivity {
    /**
     * Assigned in loadUserInfo and read by uploadHeadPhoto and its success callback, so
     * loadUserInfo has to run before any upload.
     */
    ApplicationEx app;
    private User user;
    /**
     * Copied from the session user once, at load; a new nickname or head photo later on does not
     * refresh these values.
     */
    private String phone,nickName,headPhotoUrl;
    /**
     * Null until the head icon is first tapped; while it is null onActivityResult skips the photo
     * handling.
     */
    private UserPhotoSetting photoSetting;

    @InjectView(R.id.user_head_bg)
    ImageView userHeadBg;

    @InjectView(R.id.user_head_back)
    ImageView userHeadBack;

    @InjectView(R.id.user_head_icon)
    ImageView userHeadIcon;

    @InjectView(R.id.user_login_txt)
    TextView userLoginTxt;

    @InjectView(R.id.user_shipping_addr)
    RelativeLayout userShippingAddr;

    @InjectView(R.id.user_update_name)
    RelativeLayout userUpdateName;

    @InjectView(R.id.call_center_number)
    TextView callCenterNumber;

    @InjectView(R.id.call_center_img)
    ImageView callCenterImg;

    @InjectView(R.id.call_center_txt)
    TextView callCenterTxt;

    @InjectView(R.id.user_lay_number)
    LinearLayout userLayNumber;

    @InjectView(R.id.user_update_pwd)
    RelativeLayout userUpdatePwd;

    @InjectView(R.id.user_phone_number)
    RelativeLayout userPhoneNumber;

    @InjectView(R.id.user_phone_txt)
    TextView userPhoneTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        if (SideApplication.useFonts) {
            FontsManager.applyToActivity(this);
        }
        hideNavigationBar();
        // Runs after setContentView because it writes to the injected views and attaches the touch
        // listener.
        loadUserInfo();
        FontsManager.applyToActivity(this);
    }

    /**
     * Reads the user's fields before checking login, so getSessionUser must return a non-null user
     * even when logged out. The logged-in branch needs both isLoggedIn and a valid session. If
     * either fails, both labels are reset and no image is loaded.
     */
    private void loadUserInfo(){
        app=ApplicationEx.getInstance();
        user = app.getSessionUser();
        phone=user.getMobile();
        nickName=user.getNickName();
        headPhotoUrl=user.getHeadIconPath();
        if(app.isLoggedIn()&&app.getSession().isValid()){
            userPhoneTxt.setText(phone);
            // An empty, null or literal "null" nickname counts as missing. For example, a nickname
            // of "null" makes the label show the phone number.
            if(nickName!=null&&!nickName.equals("")&&!nickName.equals("null")){
                userLoginTxt.setText(nickName);
            }else{
                userLoginTxt.setText(phone);
            }
            loadHeadImage(headPhotoUrl);
        }else{
            userPhoneTxt.setText("");
            userLoginTxt.setText(getResources().getText(R.string.login));
        }
        // Pressing the service number highlights it and offers to call it
        userLayNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @TargetApi(16)
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN claims the gesture so the matching ACTION_UP is
                // delivered here. Down switches the row to its pressed colours and icon and opens
                // the call dialog, and up restores the normal look. Other actions return false and
                // change nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    callCenterNumber.setTextColor(getResources().getColor(R.color.white_No1));;
                    callCenterTxt.setTextColor(getResources().getColor(R.color.white_No1));;
                    callCenterImg.setBackground(getResources().getDrawable(R.drawable.setting_phone_checked));
                    // The number is taken from whatever callCenterNumber currently displays,
                    // trimmed, so the dialog and the dial always use the same text.
                    final String number = callCenterNumber.getText().toString().trim();
                    // Empty title, the number as the message, a cancel label with no action, and
                    // one call button whose listener dials.
                    CustomDialog.show(UserCenterActivity.this, "", "" + number, "取消", null,
                            new String[]{"呼叫"}, true, new CustomDialog.OnAlertViewClickListener[]{
                                    new CustomDialog.OnAlertViewClickListener() {

                                @Override
                                public void onClick() {
                                    // ACTION_CALL starts the call directly instead of opening the
                                    // dialer, which Android only allows with the CALL_PHONE
                                    // permission.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                                    startActivity(intent);
                                }
                            }});
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    callCenterNumber.setTextColor(getResources().getColor(R.color.page_color2));
                    callCenterTxt.setTextColor(getResources().getColor(R.color.page_color2));
                    callCenterImg.setBackground(getResources().getDrawable(R.drawable.setting_phone_nochecked));
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Needs API 16 for View.setBackground. A null bitmap from a failed load leaves both the
     * background and the icon unchanged.
     */
    @TargetApi(16)
    private void applyHeadBlur(Bitmap bitmap){
        if(bitmap!=null){
            Bitmap blurredBitmap = BlurUtils.blur(this, bitmap, 20);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),blurredBitmap);
            userHeadBg.setBackground(bitmapDrawable);
            setHeadIcon(bitmap);
        }
    }
    /**
     * loadImageSync blocks, so it runs on a new thread, and the result is posted back because
     * views may only be changed on the UI thread. Each call starts its own thread; it is called
     * from loadUserInfo and again after a successful upload.
     */
    private void loadHeadImage(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyHeadBlur(bitmap);
                    }
                });
            }
        }).start();
    }
    private void setHeadIcon(Bitmap bitmap){
        userHeadIcon.setImageBitmap(bitmap);
    }
    /**
     * The lifecycle overrides below only delegate to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picks the action by view id. The name page gets the current label text and request code
     * 11100, which onActivityResult matches. The user_phone_number and user_lay_number ids reach
     * default and do nothing here; the number row is handled by its touch listener.
     */
    @OnClick({R.id.user_head_icon,R.id.user_head_back,R.id.user_shipping_addr,R.id.user_update_name,
            R.id.user_update_pwd,R.id.user_phone_number,R.id.user_lay_number})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.user_head_back:
                finish();
                break;
            case R.id.user_shipping_addr:
                Intent intent1 = new Intent();
                intent1.putExtra("type",0);
                BusinessLauncher.getInstance().launch("addressManageNative",intent1);
                break;
            case R.id.user_update_name:
                Intent intent = new Intent();
                intent.putExtra("userNickName",userLoginTxt.getText().toString());
                BusinessLauncher.getInstance().launchForResult("updateName",intent,11100);
                break;
            case R.id.user_update_pwd:
                // No break, so control falls into default, which only breaks.
                BusinessLauncher.getInstance().launch("resetPswdPage");
            default:
                break;
            case R.id.user_head_icon:
                openPhotoSetting();
                break;
        }
    }
    /**
     * Sends the file at path to base URL plus "user/upload" as a POST, with the session token and
     * mobile, behind a progress dialog that cannot be cancelled. If the file is missing, the
     * FileNotFoundException is only logged and execute still runs.
     */
    private void uploadHeadPhoto(final Context context,final String path){
        BusinessRequest businessRequest = new BusinessRequest(context) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The success toast appears before the response is parsed, so it shows even when
                // the JSON handling below fails.
                ToastUtil.show(context, "头像上传成功！");
                String result = getResponse().getData().toString();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // This local shadows the field user; only the object returned by
                    // getSessionUser gets the new path and is saved before the image reloads.
                    User user = app.getSessionUser();
                    user.setHeadIconPath(jsonObject.getString("headPhoto"));
                    user.save();
                    loadHeadImage(user.getHeadIconPath());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // The message depends on the network: with a connection it reports that the upload
                // failed, without one it tells the user the network is poor and to retry later.
                if(DeviceInfoUtil.isNetworkAvailable(context)){
                    ToastUtil.show(context, "头像上传失败！");
                }else{
                    ToastUtil.show(context, "网络太渣！等会再刷！");
                }
                LogUtil.print("UserCenterActivity",e.toString()+"");
            }
        };
        businessRequest.setShowProgress(true);
        businessRequest.setProgressMessage("上传中...");
        businessRequest.setCancelable(false);
        businessRequest.setUrl(Config.getBaseUrl() + "user/upload");
        businessRequest.setRequestMethod(HttpRequest.RequestMethod.POST);
        HttpRequestParams params = businessRequest.getRequestParams();
        params.put("token", app.getSessionUser().getAccessToken());
        params.put("mobile",app.getSessionUser().getMobile());
        try {
            params.put("headPhoto", new File(path));
        } catch (FileNotFoundException e) {
            LogUtil.print("UserCenterActivity","path is "+path);
        }
        businessRequest.execute();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photoSetting sees every result once the picker has been opened. Only request code 3 with
        // a non-empty map triggers an upload, using its "path" entry.
        if(photoSetting!=null){
            HashMap<String, String> result = photoSetting.handleActivityResult(requestCode, resultCode, data);
            if (requestCode == 3) {
                if (result != null && result.size() > 0) {
                    String path = result.get("path");
                    LogUtil.print("UserCenterActivity","img path："+path);
                    uploadHeadPhoto(this,path);
                }
            }
        }
        // Matches the code sent by OnClick for the name page. The nickName extra replaces only the
        // label, not the nickName field or the session user.
        if (requestCode == 11100
                && resultCode == 111000) {
            userLoginTxt.setText(data.getStringExtra("nickName"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Builds a new UserPhotoSetting on every tap, attached to title_lay and the last login id, and
     * replaces any earlier one, so onActivityResult always uses the most recent picker.
     */
    private void openPhotoSetting() {
        String loginId = ApplicationEx.getInstance().getSession().getLastLoginId();
        LogUtil.print("UserCenterActivity",
                "LoginId====" + loginId);
        photoSetting = UserPhotoSetting.getInstanceForActivity(this, R.id.title_lay, loginId,false);
        photoSetting.showSelectPopup();
    }
}
