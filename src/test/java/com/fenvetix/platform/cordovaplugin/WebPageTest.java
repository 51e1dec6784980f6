/*
 * Opens LoginActivity with a saved, logged-in user and drives its plug-ins as the page would. send
 * makes one bridge call under a fresh id and returns at once, answer waits for that id's callback
 * script and splits it, and call chains the two. Tests that open a dialog, popup or another screen
 * use send, act on that UI and only then read the answer. The rest use call.
 */
package com.fenvetix.platform.cordovaplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvetix.core.cordova.cordova.CordovaWebView;
import com.fenvetix.platform.activity.DebugSettingsActivity;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.pay.OrderInfo;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.login.LoginActivity;
import com.fenvetix.side.wxapi.WXPayEntryActivity;
import com.fenvetix.support.AppTest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The web login page and its plug-ins: the test does the page's part, calling the bridge as the
 * page's script would and reading what comes back into the page.
 */
public class WebPageTest extends AppTest {

    private LoginActivity page;
    private CordovaWebView web;
    /**
     * Numbers the calls so that each callback id is unique, since answer waits on the id.
     */
    private int calls;

    @Before
    public void openPage() {
        // The user is saved before the page opens, so the session plug-in starts out logged in.
        User user = new User();
        user.setMobile("13800000000");
        user.setAccessToken("token-1");
        user.save();
        page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        web = (CordovaWebView) ((ViewGroup) page.findViewById(R.id.base_container)).getChildAt(0);
    }

    @Test
    public void theSessionGivesTheLoggedInUserAndLogoutEndsIt() throws Exception {
        // The page loads the backend's base address with user.PushLogin appended.
        assertEquals(backend.url() + "user.PushLogin", shadowOf(web).getLastLoadedUrl());
        String[] user = call("Session", "getUser");
        assertEquals("true", user[0]);
        assertEquals("13800000000", new JSONObject(user[2]).getString("Mobile"));
        assertEquals("13800000000", new JSONObject(call("Session", "getSession")[2]).getString("LastLoginId"));

        // send is used because the test checks the logged-out state directly rather than reading
        // logout's answer.
        send("Session", "logout");
        assertFalse(ApplicationEx.getInstance().isLoggedIn());
        // After logout getUser still succeeds, but the mobile field is empty.
        assertEquals("", new JSONObject(call("Session", "getUser")[2]).getString("Mobile"));
    }

    @Test
    public void savedValuesReadBackPerUserAndTypeAndShortArgumentsAreRefused() throws Exception {
        assertEquals("true", call("SaveInfoPlugin", "setValue", "seen", "LONG", 1700000000123L)[0]);
        // A LONG value comes back as bare number text, while a STRING value comes back
        // JSON-quoted; the lowercase "string" on reading still finds the value stored as STRING.
        assertEquals("1700000000123", call("SaveInfoPlugin", "getValue", "seen", "LONG")[2]);
        call("SaveInfoPlugin", "setValue", "theme", "STRING", "dark");
        assertEquals("\"dark\"", call("SaveInfoPlugin", "getValue", "theme", "string")[2]);
        call("SaveInfoPlugin", "set", "city", "上海");
        // get returns the stored value when there is one, and otherwise the default given as its
        // second argument.
        assertEquals("\"上海\"", call("SaveInfoPlugin", "get", "city", "北京")[2]);
        assertEquals("\"北京\"", call("SaveInfoPlugin", "get", "town", "北京")[2]);

        // setValue with three arguments instead of four fails and names the reason.
        String[] refused = call("SaveInfoPlugin", "setValue", "theme", "STRING");
        assertEquals("false", refused[0]);
        assertEquals("参数长度错误", new JSONObject(refused[2]).getString("reason"));
    }

    @Test
    public void pwdEncryptGivesWhatLoginSends() throws Exception {
        // The message is a JSON string, so the expected encryption is quoted the same way.
        assertEquals(JSONObject.quote(CommonEncrypt.encrypt("abc123")), call("EncryptPlugin", "pwdEncrypt", "abc123")[2]);
    }

    @Test
    public void theCityPickerAnswersTheChosenDistrict() throws Exception {
        String id = send("SelectCityPickerPlugin", "show");
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((ListView) picker.findViewById(R.id.id_province)).performItemClick(null, 2, 2);
        ((ListView) picker.findViewById(R.id.id_city)).performItemClick(null, 1, 1);
        ((ListView) picker.findViewById(R.id.id_district)).performItemClick(null, 1, 1);
        picker.findViewById(R.id.btn_confirm).performClick();

        JSONObject chosen = new JSONObject(answer(id)[2]);
        assertEquals("广东省深圳市南山区", chosen.getString("formatAddress"));
        assertEquals("440000", chosen.getString("provienceCode"));
        assertEquals("440300", chosen.getString("cityCode"));
        assertEquals("440305", chosen.getString("areaCode"));
        // Confirming sends the answer and closes the picker.
        assertFalse(picker.isShowing());
    }

    @Test
    public void nativeInfoDescribesTheDeviceAndTheApp() throws Exception {
        JSONObject info = new JSONObject(call("NativeInfoPlugin", "get")[2]);
        assertEquals("android", info.getJSONObject("device").getString("Platform"));
        // The app version reported to the page is 1.0.
        assertEquals("1.0", info.getJSONObject("app").getString("Version"));
        assertEquals(app.getString(R.string.app_name), info.getJSONObject("app").getString("Name"));
    }

    @Test
    public void anUnknownActionOrPlugInAnswersAnError() throws Exception {
        assertEquals("false", call("Session", "noSuchAction")[0]);
        assertEquals("false", call("NoSuchPlugin", "get")[0]);
    }

    @Test
    public void afterSalesShowsTheGoodsAndThePolicyAndAnswersTheChoice() throws Exception {
        JSONObject goods = new JSONObject().put("goodsname", "苹果").put("providerName", "果园小店")
                .put("clientServiceTel", "400-000-0000").put("returnaddress", "天河路1号")
                .put("goodsfinalprice", "12.5").put("goodscount", "2");
        // The goods list and "1" are passed as two separate bridge arguments.
        String id = send("AfterSalesPlugin", "aftersales", new JSONArray().put(goods).put("1"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("苹果,果园小店,400-000-0000", ((TextView) dialog.findViewById(R.id.product_name)).getText().toString());
        // The price is the unit price times the count, shown with two decimals: 12.5 × 2 gives
        // 25.00 after the currency sign.
        assertEquals("￥25.00", ((TextView) dialog.findViewById(R.id.product_price)).getText().toString());
        // The policy page fills its web view later, so the test waits before reading what was
        // loaded.
        waitFor(() -> shadowOf((android.webkit.WebView) dialog.findViewById(R.id.changing_policy_web)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((android.webkit.WebView) dialog.findViewById(R.id.changing_policy_web)).getLastLoadDataWithBaseURL().data.contains("签收7日内"));

        dialog.findViewById(R.id.btn_changing).performClick();
        // Choosing exchange hides the money section.
        assertEquals(View.GONE, dialog.findViewById(R.id.product_money_lay).getVisibility());
        ((Button) dialog.findViewById(R.id.btn_send)).performClick();
        JSONObject choice = new JSONObject(answer(id)[2]);
        assertEquals("false", choice.getString("isRefund"));
        // The choice comes back as string flags, not booleans.
        assertEquals("true", choice.getString("isSend"));
    }

    @Test
    public void aPictureTakenFromTheAlbumComesBackCropped() throws Exception {
        String id = send("CameraPlugin", "takePicture");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.id_select_photo_image).performClick();
        // Choosing the album option starts a pick for a result, and the test returns one picked
        // image URI to it.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        // Cropping is started on exactly the picked URI.
        assertEquals("content://media/external/images/media/7", crop.getDataString());
        // The crop result delivers a 320×320 bitmap in the "data" extra, which the plug-in saves
        // as a .jpg and also returns as data.
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        JSONObject photo = new JSONObject(answer(id)[2]);
        assertTrue(photo.getString("path").endsWith(".jpg"));
        assertTrue(photo.getString("data").length() > 0);
    }

    @Test
    public void aPhotoTakenWithTheCameraIsHandedToItThroughTheAppsProviderAndComesBackCropped() throws Exception {
        String id = send("CameraPlugin", "takePicture");
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id_take_photo_image).performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is handed an output URI from the app's file provider rather than a file path.
        assertEquals("content://com.fenvetix.elephanttradepartner.fileProvider", photo.getScheme() + "://" + photo.getAuthority());
        // The camera's result carries no data, because the photo goes to the output URI.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        // The crop screen must be granted read access to that content URI, or it could not open
        // the photo.
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        assertTrue(new JSONObject(answer(id)[2]).getString("path").endsWith(".jpg"));
    }

    @Test
    public void checkingForAnUpdateFromTheSettingsPageOffersIt() throws Exception {
        // checkUpdate succeeds at once, and the offer dialog follows later.
        assertEquals("true", call("SettingPlugin", "checkUpdate")[0]);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.altert_dialog_title_textview)).getText().toString());
    }

    @Test
    public void theServerAddressSetInDebugSettingsIsTheOneUsed() throws Exception {
        DebugSettingsActivity settings = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        EditTextPreference server = (EditTextPreference) settings.findPreference(settings.getString(R.string.debug_key_server_address));
        assertEquals(backend.url(), server.getSummary());
        // Calling the change listener and then setText stands in for an accepted edit; afterwards
        // both the summary and Config.getBaseUrl must show the new address.
        server.getOnPreferenceChangeListener().onPreferenceChange(server, "http://127.0.0.1:1/other/");
        server.setText("http://127.0.0.1:1/other/");
        assertEquals("http://127.0.0.1:1/other/", server.getSummary());
        assertEquals("http://127.0.0.1:1/other/", Config.getBaseUrl());

        settings.onBackPressed();
        // Leaving the settings screen reports RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void thePayPlugInsHandAnOrderToItsChannelWhichAnswersUnpaid() throws Exception {
        send("PayPlugin", "pay", "239", new JSONObject().put("payurl", "out_trade_no=\"201\"").put("orderId", "201").toString());
        // The first channel reports through a "payResult" broadcast, carrying the order id and a
        // state of false.
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "payResult".equals(i.getAction())));
        Intent alipay = shadowOf(app).getBroadcastIntents().stream().filter(i -> "payResult".equals(i.getAction())).findFirst().get();
        assertEquals("201", alipay.getStringExtra("orderId"));
        assertFalse(alipay.getBooleanExtra("state", true));

        // Installing a package under that name makes the second channel find its app and start the
        // WeChat SDK's pay request.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        send("OrderManagerPlugin", "toPay", "432", new JSONObject().put("appid", "wx0side0app").put("partnerid", "1000000001")
                .put("prepayid", "wx202").put("noncestr", "n1").put("timestamp", "1700000000").put("packageSign", "Sign=WXPay")
                .put("sign", "5f1").put("orderId", "202"));
        Intent answer = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), screen(answer));
        // The last request sent must carry the prepay id from the order.
        assertEquals("wx202", ((PayReq) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1)).prepayId);
        // the result screen reads the channel a moment later: the pay data is good from the next millisecond of the wall clock on
        Thread.sleep(10);
        // The channel passed to toPay is recorded for the result screen to read.
        assertEquals("432", OrderInfo.getChannel());
    }

    /** The page's call through the bridge, as its script makes it; the call's id. */
    private String send(String service, String action, Object... args) {
        JSONArray json = new JSONArray();
        for (Object arg : args) {
            json.put(arg);
        }
        // The id joins the plug-in name and the call count, such as SaveInfoPlugin4.
        String id = service + (++calls);
        ((CordovaWebView.JsApi) shadowOf(web).getJavascriptInterface("_cordovaNative")).exec(service, action, id, json.toString());
        return id;
    }

    private String[] call(String service, String action, Object... args) throws InterruptedException {
        return answer(send(service, action, args));
    }

    /** What came back into the page for the call: success, status and message (JSON text). */
    private String[] answer(String id) throws InterruptedException {
        // The same id quoting as in send makes sure that only this call's callback matches.
        String prefix = "cordova.callbackFromNative(" + JSONObject.quote(id) + ",";
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith(prefix));
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The split limit of 3 keeps the message JSON whole even when it contains commas.
        return script.substring(prefix.length(), script.length() - 2).split(",", 3);
    }
}
