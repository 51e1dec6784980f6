/*
 * Drives the coupon screens through Robolectric against the fake backend from AppTest, whose
 * seeded JSON in backend.data the tests edit and whose callsTo lists the requests each endpoint
 * received. The setup pairs the first seeded server user with a saved local User of the same
 * mobile and token. Shake tests register an accelerometer before the screen starts and feed it
 * samples through move. The other tests build each next screen from the intent the last one
 * started, and hand a result back themselves where a screen was started for one.
 */
package com.fenvetix.side.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.platform.bean.User;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.business.order.OrderPaymentActivity;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.home.bean.UserAllCoupons;
import com.fenvetix.side.activity.home.bean.UserCoupons;
import com.fenvetix.support.AppTest;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

/** Shaking for a coupon, the coupon list with activation by code, and coupons chosen for an order. */
public class CouponsTest extends AppTest {

    /**
     * Shared by the local user and the coupons that coupon() adds, so those coupons are tied to
     * the same user.
     */
    private static final String MOBILE = "13800000000";
    private JSONObject serverUser;
    /**
     * Set in openShake and read by move; left null in tests that do not shake.
     */
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void loggedIn() {
        serverUser = backend.data.getJSONArray("users").getJSONObject(0);
        // The server user's token has to match the access token given to the local user below.
        serverUser.put("token", "token-1");
        User user = new User();
        user.setMobile(MOBILE);
        user.setAccessToken("token-1");
        user.save();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The phone moved: an accelerometer sample 100 ms after the one before (the screen reads the wall clock). */
    private void move(float value) throws InterruptedException {
        // The sleep keeps samples at least 100 ms apart on the wall clock as well as by timestamp.
        Thread.sleep(100);
        // x and y both take the value and z stays near gravity, so move(0) then move(100) is a
        // large change and move(0) then move(1) a small one.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{value, value, 9.8f}).setTimestamp(System.nanoTime()).build());
    }

    /** The shake screen on a phone with an accelerometer. */
    private ShakeRockActivity openShake() {
        // The sensor is added to the shadow SensorManager before the activity is built, so it is
        // already listed when the screen sets itself up.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        return Robolectric.buildActivity(ShakeRockActivity.class).setup().get();
    }

    @Test
    public void aShakeDrawsACouponThatTheCouponListThenShows() throws Exception {
        ShakeRockActivity shake = openShake();
        waitFor(() -> "今天还有3次机会".equals(text(shake, R.id.shake_count)));

        // a gentle tilt is no shake
        move(0);
        move(1);
        // A change of 1 on two axes is not a shake: no draw request reaches the server.
        assertTrue(backend.callsTo("client/getsharkcoupon").isEmpty());

        // A jump from 1 to 100 is a shake: one draw, the count falls to 2 and the prize shows 5 or
        // 10 yuan.
        move(100);
        waitFor(() -> "今天还有2次机会".equals(text(shake, R.id.shake_count)));
        int amount = Integer.parseInt(text(shake, R.id.amout_number));
        assertTrue(amount == 5 || amount == 10);
        assertEquals("恭喜!获得" + amount + "元现金券", text(shake, R.id.coupon_amount));
        // further shakes wait until the prize is closed
        move(0);
        assertEquals(1, backend.callsTo("client/getsharkcoupon").size());
        waitFor(() -> shake.findViewById(R.id.suake_popwin).getVisibility() == View.VISIBLE);

        // Runs the main thread's pending work before clicking the popup's button.
        shadowOf(Looper.getMainLooper()).idle();
        shake.findViewById(R.id.to_cash).performClick();
        Intent next = nextStarted();
        assertEquals(name(CashCouponsActivity.class), screen(next));
        assertTrue(shake.isFinishing());
        CashCouponsActivity coupons = Robolectric.buildActivity(CashCouponsActivity.class, next).setup().get();
        waitFor(() -> coupons.cashListView.getAdapter() != null);
        // the two seeded coupons and the drawn one
        assertEquals(3, coupons.cashListView.getAdapter().getCount());
        // The drawn coupon is third in the server's list and last on the screen, so index 2
        // compares both.
        UserAllCoupons coupon = (UserAllCoupons) coupons.cashListView.getAdapter().getItem(2);
        assertEquals(amount, coupon.getCost());
        assertEquals(serverCoupons().getJSONObject(2).getString("favorablecode"), coupon.getFavorablecode());
    }

    @Test
    public void noShakeIsGrantedWhenTheDayHasNoneLeft() throws Exception {
        // Today's three shakes marked as used, which the screen shows as zero chances.
        serverUser.put("shakeDay", LocalDate.now().toString());
        serverUser.put("shakesUsed", 3);
        ShakeRockActivity shake = openShake();
        waitFor(() -> "今天还有0次机会".equals(text(shake, R.id.shake_count)));

        move(0);
        // A real shake, refused by the daily limit: no coupon is added on the server and the prize
        // popup stays hidden.
        move(100);
        waitFor(() -> "达到今天可领取上限！".equals(text(shake, R.id.shake_message)));
        assertEquals(2, serverCoupons().size());
        assertEquals(View.GONE, shake.findViewById(R.id.suake_popwin).getVisibility());
    }

    @Test
    public void aCodeActivatesItsCouponWhileAnEmptyOrUnknownCodeIsRefused() throws Exception {
        // Opened with allCashCoupon "all", the list shows the two seeded coupons.
        Intent intent = new Intent().putExtra("allCashCoupon", "all");
        CashCouponsActivity coupons = Robolectric.buildActivity(CashCouponsActivity.class, intent).setup().get();
        waitFor(() -> coupons.cashListView.getAdapter() != null && coupons.cashListView.getAdapter().getCount() == 2);

        // A code of only spaces is refused on the screen itself: a toast, the dialog stays open
        // and no coupon/active request is sent.
        Dialog dialog = codeDialog(coupons, "  ");
        assertEquals("激活的现金券号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(backend.callsTo("coupon/active").isEmpty());

        dialog.findViewById(R.id.activitycodedialog_bt_cancel).performClick();
        codeDialog(coupons, "NOSUCHCODE");
        waitFor(() -> "现金券号不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Lower case with a trailing space still activates the coupon the list then shows as
        // XJQ2024B, and a success closes the dialog.
        dialog = codeDialog(coupons, "xjq2024b ");
        waitFor(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> coupons.cashListView.getAdapter().getCount() == 3);
        assertEquals("XJQ2024B", ((UserAllCoupons) coupons.cashListView.getAdapter().getItem(2)).getFavorablecode());
        assertFalse(dialog.isShowing());

        // a code serves once
        codeDialog(coupons, "XJQ2024B");
        waitFor(() -> "该现金券已被激活".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCouponChosenForAnOrderComesOffItsTotals() throws Exception {
        // A known location and an empty cart, so the order holds only the goods added below.
        SideApplication.getInstance().setLocation(new MyLocation(39.915, 116.404, "和平路"));
        SideApplication.getInstance().clearCart();
        // besides the seeded 2 (from 10 yuan) and 5 (from 30 yuan) off: a shaken 1 off, and 10 off that has ended
        long now = System.currentTimeMillis();
        // 86400000 ms is one day, so this coupon ends tomorrow; the next ended one second ago.
        serverCoupons().add(coupon("YY00000001", 1, now + 86400000L));
        serverCoupons().add(coupon("YY00000002", 10, now - 1000));
        // 可乐 x3 and 雪碧 x1 (11.50) from the shop's page, on to the payment, which takes off the largest
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("psam", "P0001")).setup().get();
        // The refreshable view wraps its adapter in a HeaderViewListAdapter, so rows are taken
        // from the wrapped adapter by goods index.
        ListView goods = ((PullToRefreshListView) shop.findViewById(R.id.goodsList)).getRefreshableView();
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 2);
        // Row 0 is added three times and row 1 once; after each click the main looper runs one
        // second of posted work.
        for (int row : new int[] {0, 0, 0, 1}) {
            ((HeaderViewListAdapter) goods.getAdapter()).getWrappedAdapter().getView(row, null, goods).findViewById(R.id.cicle_add_btn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        shop.findViewById(R.id.btn_ok).performClick();
        OrderPaymentActivity pay = Robolectric.buildActivity(OrderPaymentActivity.class, nextStarted()).setup().get();
        // 11.50 less the seeded 2 off (the 5 off needs 30) gives 9.50.
        waitFor(() -> "合计¥9.5".equals(text(pay, R.id.bill_amount)));

        pay.findViewById(R.id.layout_coupon).performClick();
        ShadowActivity.IntentForResult forCoupon = shadowOf(pay).getNextStartedActivityForResult();
        CashCouponsActivity coupons = Robolectric.buildActivity(CashCouponsActivity.class, forCoupon.intent).setup().get();
        // Opened for choosing a coupon, the list offers using none.
        assertEquals(View.VISIBLE, coupons.notUsedCoupon.getVisibility());
        waitFor(() -> coupons.cashListView.getAdapter() != null);
        ListView list = coupons.cashListView;
        // those that the goods reach and that have not ended, largest first
        assertEquals(2, list.getAdapter().getCount());
        // Index 0 holds the 2 off; the 1 off at index 1 is chosen instead.
        assertEquals("YY00000001", ((UserCoupons) list.getAdapter().getItem(1)).getFavorablecode());
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(coupons.isFinishing());
        assertEquals(201, shadowOf(coupons).getResultCode());

        // Robolectric does not pass the result back on its own, so the 201 result and its intent
        // are delivered here.
        shadowOf(pay).receiveResult(forCoupon.intent, 201, shadowOf(coupons).getResultIntent());
        // 11.50 less the chosen 1 off gives 10.50, and the last price request carries that
        // coupon's code.
        waitFor(() -> "合计¥10.5".equals(text(pay, R.id.bill_amount)));
        assertEquals("YY00000001", backend.callsTo("cart/calculate").get(backend.callsTo("cart/calculate").size() - 1).get("couponSerial"));
    }

    /**
     * A server coupon for MOBILE with orderamount 0, which lets the 1 off apply to the 11.50
     * order; endtime is epoch milliseconds as a string.
     */
    private JSONObject coupon(String code, int cost, long end) {
        return new JSONObject().fluentPut("mobile", MOBILE).fluentPut("favorablecode", code).fluentPut("cost", cost)
                .fluentPut("orderamount", 0).fluentPut("status", 0).fluentPut("endtime", String.valueOf(end));
    }

    private JSONArray serverCoupons() {
        return backend.data.getJSONArray("coupons");
    }

    /** Opens the activation dialog, types the code and confirms it. */
    private static Dialog codeDialog(CashCouponsActivity coupons, String code) {
        // Runs queued main-thread work, such as closing an earlier dialog, before the button opens
        // a new one.
        shadowOf(Looper.getMainLooper()).idle();
        coupons.invokeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.activitycodedialog_et_code)).setText(code);
        dialog.findViewById(R.id.activitycodedialog_bt_confirm).performClick();
        // Returned as it stands after confirm; callers check whether it closed.
        return dialog;
    }
}
