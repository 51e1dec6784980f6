/*
 * Tests the account screens (login, registration, forgotten password, settings, user centre,
 * password and name change, head photo) against the backend from AppTest. The tests read that
 * backend's data JSON, a "users" array and a "codes" map keyed by mobile, to fetch verification
 * codes and to check what the server stored. Small helpers fill fields, tap with a looper turn
 * first, wait for a toast and find a server user by mobile. login drives a fresh login screen and
 * checks result 666; tests that need a signed-in session start with it. The tests assume the
 * backend starts with one user, 13800000000 with password abc123, as
 * registerRefusesAWrongCodeWithTheServersMessage checks with a user count of 1. Session state is
 * read back from ApplicationEx's session user.
 */
package com.fenvetix.side.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.side.R;
import com.fenvetix.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;



public class AccountTest extends AppTest {

    /**
     * Sets the text directly, with no key events; TextWatchers on the field still run because
     * setText notifies them.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** A tap: ButterKnife takes one tap per turn of the main looper. */
    static void click(Activity screen, int id) {
        // Idling first lets the previous tap's re-enable run. Without it, the second of two quick
        // taps in the loops below would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    String code(String mobile) throws InterruptedException {
        // The backend records each code under the mobile it was sent to; the request is
        // asynchronous, so this polls until that entry exists.
        waitFor(() -> backend.data.containsKey("codes") && backend.data.getJSONObject("codes").containsKey(mobile));
        return backend.data.getJSONObject("codes").getString(mobile);
    }

    static void toast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a later toast hides the one being waited for.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    JSONObject serverUser(String mobile) {
        // A linear search over the server's users by mobile; it returns null when none matches,
        // and callers then dereference that null.
        for (Object user : backend.data.getJSONArray("users")) {
            if (mobile.equals(((JSONObject) user).getString("mobile"))) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    static User user() {
        return ApplicationEx.getInstance().getSessionUser();
    }

    /** Logs in on the login screen and waits for it to close with result 666. */
    static void login(String mobile, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, mobile);
        type(login, R.id.login_pswd, password);
        click(login, R.id.login_btn);
        // Finishing with result 666 is the login screen's success signal, which the scanner also
        // relies on.
        waitFor(login::isFinishing);
        assertEquals(666, shadowOf(login).getResultCode());
    }

    @Test
    public void registerWithTheCodeLogOutAndLogInAgain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.next_register);
        Intent next = nextStarted();
        assertEquals(RegisterActivity.class.getName(), screen(next));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        type(register, R.id.register_phone, "13900000001");
        click(register, R.id.register_get_veri);
        // The code is taken from the backend's data rather than from a message to the phone.
        String code = code("13900000001");
        // The send button switches to its countdown label once the code request succeeds; the test
        // waits for that before going on.
        waitFor(() -> ((TextView) register.findViewById(R.id.register_get_veri)).getText().toString().endsWith("秒后重发"));
        type(register, R.id.register_verification, code);
        type(register, R.id.register_pswd, "secret12");
        click(register, R.id.register_btn);
        waitFor(register::isFinishing);
        // registering ends the login flow and signs the user in
        assertTrue(login.isFinishing());
        assertTrue(ApplicationEx.getInstance().isLoggedIn());
        assertEquals("13900000001", user().getMobile());
        assertEquals(serverUser("13900000001").getString("token"), user().getAccessToken());
        // containsValue checks field values only, so this shows that no stored field holds the
        // plain password.
        assertFalse(serverUser("13900000001").containsValue("secret12"));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logout entry is visible only while logged in; the fresh SettingActivity after logout
        // shows it hidden.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.set_login_out).getVisibility());
        click(setting, R.id.set_login_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = dialog.findViewById(R.id.alert_dialog_bottom_linear);
        // The second child of the dialog's bottom row is the confirm-logout button.
        assertEquals("退出登录", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        waitFor(setting::isFinishing);
        assertFalse(ApplicationEx.getInstance().isLoggedIn());
        // Logging out also clears the token on the server, not just the local session.
        assertNull(serverUser("13900000001").getString("token"));
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.set_login_out).getVisibility());

        login("13900000001", "secret12");
        assertTrue(ApplicationEx.getInstance().isLoggedIn());
        assertEquals(serverUser("13900000001").getString("token"), user().getAccessToken());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, "13800000000");
        type(login, R.id.login_pswd, "abc1234");
        click(login, R.id.login_btn);
        toast("密码错误");
        // A server-side refusal leaves the login screen open and the session logged out.
        assertFalse(login.isFinishing());
        assertFalse(ApplicationEx.getInstance().isLoggedIn());
    }

    @Test
    public void forgetPasswordSetsANewOneThatLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget_pswd);
        Intent next = nextStarted();
        assertEquals(ForgetPasswordActivity.class.getName(), screen(next));
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        type(forget, R.id.et_forget_phone, "13800000000");
        click(forget, R.id.forget_VerificationCode);
        String code = code("13800000000");
        type(forget, R.id.et_forget_veriCode, code);
        type(forget, R.id.et_forget_pwd, "newpass9");
        click(forget, R.id.btn_forget_pwd);
        waitFor(forget::isFinishing);
        // The success toast is checked after the screen finishes, so it is shown as the screen
        // closes.
        toast("密码重置成功！");

        login("13800000000", "newpass9");
        // The nickname comes from the seeded server user, showing the new password signs in to the
        // same account.
        assertEquals("小明", user().getNickName());
    }

    @Test
    public void loginRefusesMalformedFieldsBeforeAskingTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds phone, password and expected toast. The phone must be 11 digits starting
        // with 1: 23800000000 fails on its first digit and 1380000000 has only 10. The password
        // must be letters and digits, 6 to 20 long: 5 and 21 characters both fail. An empty
        // password gets the format message, not the length one.
        String[][] cases = {
                {"", "abc123", "请输入有效的手机号！"},
                {"23800000000", "abc123", "请输入有效的手机号！"},
                {"1380000000", "abc123", "请输入有效的手机号！"},
                {"13800000000", "abc 123", "密码格式错误，只限于大小写英文字母及数字！"},
                {"13800000000", "", "密码格式错误，只限于大小写英文字母及数字！"},
                {"13800000000", "abc12", "说多少次了！密码位数必须在6-20位之间"},
                {"13800000000", "abcdefghij01234567890", "说多少次了！密码位数必须在6-20位之间"},
        };
        for (String[] c : cases) {
            type(login, R.id.login_phone, c[0]);
            type(login, R.id.login_pswd, c[1]);
            click(login, R.id.login_btn);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // Every case was refused on the device, since the backend logged no call to "user/login".
        assertTrue(backend.callsTo("user/login").isEmpty());
    }

    @Test
    public void registerRefusesAWrongCodeWithTheServersMessage() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_phone, "13800000000");
        click(register, R.id.register_get_veri);
        // An already registered number is refused when the code is requested, with the server's
        // message.
        toast("该手机号已注册");
        type(register, R.id.register_phone, "13900000002");
        click(register, R.id.register_get_veri);
        String code = code("13900000002");
        // This picks whichever of 000000 and 111111 differs from the real code, so the entry is
        // always wrong.
        type(register, R.id.register_verification, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.register_pswd, "secret12");
        click(register, R.id.register_btn);
        toast("验证码错误");
        assertFalse(register.isFinishing());
        // Still only the seeded user: the failed registration created no account.
        assertEquals(1, backend.data.getJSONArray("users").size());
    }

    @Test
    public void settingsLeadToTheVersionGuideAboutUsAndTheAgreement() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.set_version);
        Intent guide = nextStarted();
        // The guide screen is checked by class name string, and the isSetting extra marks it as
        // opened from settings.
        assertEquals("com.fenvetix.side.activity.GuideActivity", screen(guide));
        assertTrue(guide.getBooleanExtra("isSetting", false));

        click(setting, R.id.set_about_us);
        Intent about = nextStarted();
        assertEquals(AboutUsActivity.class.getName(), screen(about));
        Activity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("身边小店_v1.0", ((TextView) aboutUs.findViewById(R.id.about_us)).getText().toString());

        click(setting, R.id.set_server_agree);
        Intent agreement = nextStarted();
        assertEquals(UserAgreementActivity.class.getName(), screen(agreement));
        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, agreement).setup().get();
        // The agreement page is loaded from the backend's base URL plus "html/userAgreement.html".
        assertEquals(backend.url() + "html/userAgreement.html", shadowOf(page.mWebView).getLastLoadedUrl());
        // the page is the server's; a loading dialog shows until it has loaded
        java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "html/userAgreement.html").openConnection();
        assertTrue(served.getContentType().startsWith("text/html"));
        // Reading the page over HTTP checks that the server really serves it as HTML containing
        // the agreement title.
        assertTrue(new String(served.getInputStream().readAllBytes(), "UTF-8").contains("用户服务协议"));
        android.webkit.WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
        // Calling the client's page callbacks directly drives the loading dialog without a real
        // page load.
        client.onPageStarted(page.mWebView, shadowOf(page.mWebView).getLastLoadedUrl(), null);
        // Idling lets the dialog's show step run on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.loadingDialog.getDialog().isShowing());
        client.onPageFinished(page.mWebView, shadowOf(page.mWebView).getLastLoadedUrl());
        // Page finished dismisses the loading dialog and clears the field, so the field itself is
        // checked for null.
        assertNull(page.loadingDialog);
    }

    @Test
    public void changingThePasswordChecksTheFieldsAndTheOldPassword() throws Exception {
        login("13800000000", "abc123");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        click(centre, R.id.user_update_pwd);
        Intent next = nextStarted();
        assertEquals(ResetPasswordActivity.class.getName(), screen(next));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        // Each row holds the old, new and confirm passwords and the expected toast: an empty new
        // password, a space in it, a mismatched confirmation, then a wrong old password.
        String[][] cases = {
                {"abc123", "", "new123", "密码不能为空！"},
                {"abc123", "new 123", "new 123", "密码格式错误，只限于大小写英文字母及数字！"},
                {"abc123", "new123", "new124", "两次输入的新密码不一致！"},
                {"abc124", "new123", "new123", "密码错误"},
        };
        for (String[] c : cases) {
            type(reset, R.id.editTextPasswordOld, c[0]);
            type(reset, R.id.editTextPasswordNew, c[1]);
            type(reset, R.id.editTextPasswordConfirm, c[2]);
            click(reset, R.id.buttonConfirm);
            toast(c[3]);
        }
        // None of the failed attempts closes the screen.
        assertFalse(reset.isFinishing());
        // The new and confirm fields still hold new123 from the last case, so only the old
        // password needs correcting.
        type(reset, R.id.editTextPasswordOld, "abc123");
        click(reset, R.id.buttonConfirm);
        waitFor(reset::isFinishing);
        toast("密码修改成功！");
        login("13800000000", "new123");
    }

    @Test
    public void theUserCentreShowsTheUserAndANameChange() throws Exception {
        UserCenterActivity guest = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // A guest sees the login prompt in place of a nickname.
        assertEquals("点击登录", ((TextView) guest.findViewById(R.id.user_login_txt)).getText().toString());

        login("13800000000", "abc123");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("小明", ((TextView) centre.findViewById(R.id.user_login_txt)).getText().toString());
        assertEquals("13800000000", ((TextView) centre.findViewById(R.id.user_phone_txt)).getText().toString());
        click(centre, R.id.user_shipping_addr);
        assertEquals("com.fenvetix.side.activity.usercenter.AddressManageActivity", screen(nextStarted()));

        click(centre, R.id.user_update_name);
        Intent next = nextStarted();
        assertEquals(UpdateUserNameActivity.class.getName(), screen(next));
        UpdateUserNameActivity update = Robolectric.buildActivity(UpdateUserNameActivity.class, next).setup().get();
        // The name screen opens filled with the current nickname.
        assertEquals("小明", update.inputTxt.getText().toString());
        // A name containing a space is refused; "大明_2", with an underscore and a digit, is
        // accepted.
        type(update, R.id.input_txt, "小明 明");
        click(update, R.id.btn_save);
        toast("输入格式有误，请重新输入！");
        type(update, R.id.input_txt, "大明_2");
        click(update, R.id.btn_save);
        waitFor(update::isFinishing);
        assertEquals("大明_2", serverUser("13800000000").getString("nickName"));
        assertEquals("大明_2", user().getNickName());
        // Passing the update screen's result back to the user centre makes it refresh its name
        // label.
        shadowOf(centre).receiveResult(next, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals("大明_2", ((TextView) centre.findViewById(R.id.user_login_txt)).getText().toString());
    }

    @Test
    public void aPhotoPickedFromTheAlbumIsUploadedAndShown() throws Exception {
        login("13800000000", "abc123");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        click(centre, R.id.user_head_icon);
        // The head icon opens a popup window; its photo option starts an ACTION_PICK intent.
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.id_select_photo_image).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the album answers with a picture, the cropper with the cropped image
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        android.graphics.Bitmap cropped = android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFF3366CC);
        // The crop result carries the image as a Bitmap in the "data" extra, and that image is
        // what gets uploaded.
        shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // The upload is asynchronous; the server stores the photo Base64-encoded, so the test
        // decodes it to check it is not empty.
        waitFor(() -> serverUser("13800000000").containsKey("photo"));
        byte[] stored = java.util.Base64.getDecoder().decode(serverUser("13800000000").getString("photo"));
        assertTrue(stored.length > 0);
        toast("头像上传成功！");
        // The session's head icon path is set to the server's "headPhoto" value.
        assertEquals(serverUser("13800000000").getString("headPhoto"), user().getHeadIconPath());
        // the photo is loaded from the server and shown, its blur behind it
        ImageView icon = centre.findViewById(R.id.user_head_icon);
        // The icon is loaded asynchronously, so this polls until a bitmap is set.
        waitFor(() -> icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(centre.findViewById(R.id.user_head_bg).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** A quick vertical swipe over the screen, from one height to another. */
    static void swipe(Activity screen, float fromY, float toY) {
        // Five events: DOWN at step 0, MOVE at steps 1 to 3, UP at step 4, each 10 ms apart at x =
        // 200. From 900 to 300 the y values are 900, 750, 600, 450, 300, a 600-pixel move in 40
        // ms.
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            screen.onTouchEvent(MotionEvent.obtain(0, step * 10, action, 200, fromY + (toY - fromY) * step / 4, 0));
        }
    }

    @Test
    public void swipingUpOnLoginOpensRegistrationAndSwipingDownThereGoesBack() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An upward swipe on the login screen starts RegisterActivity.
        swipe(login, 900, 300);
        Intent next = nextStarted();
        assertEquals(RegisterActivity.class.getName(), screen(next));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        swipe(register, 300, 900);
        // A downward swipe closes the registration screen.
        assertTrue(register.isFinishing());
        // back to the login screen, which stays open
        assertFalse(login.isFinishing());
    }
}
