/*
 * Covers the promotion screen that the home screen opens, driven through its embedded web view.
 * The test builds the activity with a name and a page address, then checks the address actually
 * loaded. It reads that page's HTML from the test backend and replays one of its buttons by
 * calling the native bridge directly, so the goods reach the cart. It then presses pay with nobody
 * logged in, sends back a login result, and expects the payment screen to follow.
 */
package com.fenvetix.side.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenvetix.core.cordova.cordova.CordovaWebView;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A promotion page in the app's web view: its goods go into the cart, and paying asks for login first. */
public class HomePromotionTest extends AppTest {

    @Test
    public void thePageOpensAtItsAddressAndItsBuyGoesThroughLoginToPayment() throws Exception {
        // The location is set before the activity is built, because its longitude and latitude end
        // up in the query of the page address.
        SideApplication.getInstance().setLocation(new MyLocation(39.915, 116.404, "和平路"));
        // the home screen's promotion activity, as home opens it
        String page = backend.url() + "promotion/newshop.html";
        Intent intent = new Intent().putExtra("name", "新店开业满20减3").putExtra("url", page).putExtra("imgUrl", "");
        HomePromotionActivity promotion = Robolectric.buildActivity(HomePromotionActivity.class, intent).setup().get();
        CordovaWebView web = (CordovaWebView) ((ViewGroup) promotion.findViewById(R.id.web_content)).getChildAt(0);
        // The loaded address is the given page plus a query built from the location (longitude
        // first, then latitude) and from the imgUrl and name extras. Because this is an exact
        // string match, any change in parameter order or encoding fails it.
        assertEquals(page + "?longitude=116.404&latitude=39.915&posterImg=&posterName=%E6%96%B0%E5%BA%97%E5%BC%80%E4%B8%9A%E6%BB%A120%E5%87%8F3",
                shadowOf(web).getLastLoadedUrl());
        // Paying stays disabled while the cart is empty.
        assertFalse(promotion.btn_ok.isEnabled());

        // the page's button for its orange juice puts it into the cart, as the page's script calls the bridge
        String html;
        // The HTML is fetched through the very address the web view loaded, so the backend has to
        // answer even with the appended query.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The pattern captures the JSON object passed to add(...) in a single-quoted onclick
        // attribute that contains goodsId 1003. Excluding quotes keeps the match inside one
        // attribute.
        Matcher button = Pattern.compile("onclick='add\\((\\{[^']*\"goodsId\":\"1003\"[^']*\\})\\)'").matcher(html);
        // The bridge call below stands in for the page's script: plugin ProductPlugin, action
        // addGoods, callback id add0, and an argument array that wraps the captured object.
        assertTrue(button.find());
        ((CordovaWebView.JsApi) shadowOf(web).getJavascriptInterface("_cordovaNative")).exec("ProductPlugin", "addGoods", "add0",
                "[" + button.group(1) + "]");
        // The cart count updates asynchronously after the bridge call, so the test waits for it
        // rather than reading it straight away.
        waitFor(() -> "1".contentEquals(promotion.tv_count.getText()));
        // One piece of that goods makes the total 9.9.
        assertEquals("共￥9.9", promotion.detail_price.getText().toString());
        assertTrue(promotion.btn_ok.isEnabled());

        // Work queued on the main looper by the add runs to completion before the pay button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        promotion.btn_ok.performClick();
        // With no saved user, paying starts the login screen for a result and does not open the
        // payment.
        ShadowActivity.IntentForResult login = shadowOf(promotion).getNextStartedActivityForResult();
        // The login target is whatever the launcher resolves for the key "loginPage".
        assertEquals(BusinessLauncher.getInstance().resolve("loginPage"), screen(login.intent));
        // Saving a user with a mobile and an access token stands in for a login that finished
        // before its result comes back.
        User user = new User();
        user.setMobile("13800000000");
        user.setAccessToken("token-1");
        user.save();
        // 666 is the result code that ShopDetailTest also sends back from the login, and here it
        // leads on to the payment.
        shadowOf(promotion).receiveResult(login.intent, 666, new Intent());
        assertEquals("com.fenvetix.side.activity.business.order.OrderPaymentActivity", screen(nextStarted()));
    }
}
