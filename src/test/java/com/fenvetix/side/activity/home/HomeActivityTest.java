/*
 * Drives HomeActivity under Robolectric against a scripted backend whose data and recorded calls
 * all tests share through AppTest. Helpers open the screen at a location, pick menu groups or
 * children, drag pull-to-refresh lists, and tap views while capturing the next started screen.
 * Each test covers one flow: the location's menu and activities, paged goods and nearby shops, the
 * cart count, server errors and retries, drawer and login-gated navigation, cart and payment
 * broadcasts, and double back to quit. Backend data or endpoints are changed before the screen
 * makes the request that should see the change, and the main looper is idled before taps so
 * pending posts run first.
 */
package com.fenvetix.side.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.support.AppTest;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import backend.HomeApi;
import backend.MessageApi;

public class HomeActivityTest extends AppTest {

    /** The home screen at a position, once its menu is in. */
    private HomeActivity open(double lat, double lon) throws Exception {
        // The location is set before the activity is built so its first home/index request carries
        // these coordinates. The menu arrives asynchronously, so callers may only touch
        // menuAdapter after the wait.
        locate(lat, lon);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.menuAdapter != null);
        return home;
    }

    private HomeActivity open() throws Exception {
        // The default position used by most tests; the first test checks it reaches home/index as
        // the strings "39.915" and "116.404".
        return open(39.915, 116.404);
    }

    /** A tap on a menu group (child -1) or on one of its children. */
    private static void choose(HomeActivity home, int group, int child) {
        // performItemClick takes a flat row index, so the packed group or child position is
        // converted through getFlatListPosition first.
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        home.menulist.performItemClick(null, home.menulist.getFlatListPosition(packed), 0);
    }

    private static String name(HomeActivity home, int group, int child) {
        return child < 0 ? home.menuAdapter.getGroupAt(group).getCategoryName()
                : home.menuAdapter.getChildAt(group, child).getCategoryName();
    }

    /** A finger drawn up (to load more) or down (to refresh) over a pull-to-refresh list. */
    private static void pull(PullToRefreshListView list, boolean up) {
        ListView rows = list.getRefreshableView();
        if (up) {
            // A pull up starts from the list's end, so the last row is selected before the drag.
            rows.setSelection(rows.getCount() - 1);
        }
        // Idling runs the layout pass for the new selection before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // A pull up drags from y 700 to 10, and a pull down from 10 to 700.
        float from = up ? 700 : 10, to = up ? 10 : 700;
        for (int step = 0; step <= 3; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Four events spaced 10 ms apart: DOWN at step 0, MOVE at steps 1 and 2, UP at step 3.
            // For a pull up, y goes 700, then 700 + (10 − 700)·1/3 = 470, then 240, then 10.
            list.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, action, 50, from + (to - from) * step / 3, 0));
        }
    }

    private static ListView rows(View page) {
        return ((PullToRefreshListView) page).getRefreshableView();
    }

    private static View shown(HomeActivity home) {
        // The page for the chosen menu entry is taken to be the first child of fl_right.
        return home.fl_right.getChildAt(0);
    }

    /** A tap on one of the screen's views; the screen it leads to. */
    private static ShadowActivity.IntentForResult tap(HomeActivity home, int id) {
        // Pending main-looper work runs first, so click handlers are in place before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private static void assertLeadsTo(String screen, int requestCode, ShadowActivity.IntentForResult started) {
        // getShortClassName drops the package prefix, so names start with a dot. A plain
        // startActivity records request code -1, which is how unguarded screens are told apart
        // from login-gated ones.
        assertEquals(screen, started.intent.getComponent().getShortClassName());
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void theHomeIndexOfTheLocationListsItsCategoriesAndOpensOnTheActivities() throws Exception {
        HomeActivity home = open();
        assertEquals("王府井大街255号", home.mylocation.getText().toString());
        // Recorded calls keep their parameters as strings, which the next two checks compare
        // directly.
        Backend.Call call = backend.callsTo("home/index").get(0);
        assertEquals("116.404", call.get("longitude"));
        assertEquals("39.915", call.get("latitude"));
        assertEquals(4, home.menuAdapter.getGroupCount());
        assertEquals("精选活动", name(home, 0, -1));
        assertEquals("饮料零食", name(home, 1, -1));
        assertEquals("饮料", name(home, 1, 0));
        assertEquals("饼干糖果", name(home, 1, 1));
        assertEquals("水果", name(home, 2, 0));
        assertEquals("周边小店", name(home, 3, -1));
        // the first group is chosen: its page lists the activities
        ListView activities = shown(home).findViewById(R.id.home_around_fragment_listview);
        assertEquals(2, activities.getCount());
        assertEquals("摇一摇领现金券", ((TextView) activities.getAdapter().getView(0, null, activities)
                .findViewById(R.id.store_name)).getText().toString());

        // far out of town only the fruit farm delivers: no drinks or snacks there
        HomeActivity farm = open(39.1, 117.2);
        assertEquals(3, farm.menuAdapter.getGroupCount());
        assertEquals("生鲜水果", name(farm, 1, -1));
        assertEquals(1, farm.menuAdapter.getChildrenCount(1));

        // where the server knows no activities the page says so, and its retry asks for the menu again
        backend.data.put("activities", new JSONArray());
        HomeActivity none = open();
        View empty = ((ListView) shown(none).findViewById(R.id.home_around_fragment_listview)).getEmptyView();
        assertTrue(empty.isShown());
        // The call count is taken before the retry, so reaching one more call proves the retry
        // made a new request.
        int asked = backend.callsTo("home/index").size();
        empty.findViewById(R.id.try_again_btn).performClick();
        waitFor(() -> backend.callsTo("home/index").size() == asked + 1);
    }

    @Test
    public void aCategoryListsItsGoodsAPullUpAddsTheNextPageAndTheShopsPageListsTheShopsNearby() throws Exception {
        // Fifty clones of the first goods are appended to the three already there, giving 53. The
        // first page shows 50 and the second page adds the remaining 3.
        JSONArray goods = backend.data.getJSONArray("goods");
        for (int i = 0; i < 50; i++) {
            goods.add(((JSONObject) goods.getJSONObject(0).clone()).fluentPut("goodsId", "90" + i).fluentPut("goodsName", "可乐 " + i));
        }
        HomeActivity home = open();
        choose(home, 1, 0);
        // Fifty rows mean the first page has arrived.
        waitFor(() -> home.storePage.adapter.getCount() == 50);
        Backend.Call first = backend.callsTo("home/goodslist").get(0);
        assertEquals("2000", first.get("categoryId"));
        assertEquals("2001", first.get("childId"));
        // Row 0 is still the original goods, not a clone.
        assertEquals("可乐 330ml", ((GoodsBean) home.storePage.adapter.getItem(0)).goodsName);
        // all from one shop: its header heads the list
        assertEquals(2, rows(home.storePage.mList).getHeaderViewsCount());

        pull(home.storePage.mList, true);
        waitFor(() -> home.storePage.adapter.getCount() == 53);
        // The load-more request is the second goodslist call and asks for page "2".
        assertEquals("2", backend.callsTo("home/goodslist").get(1).get("page"));
        // The last row, index 52, is the last clone, number 49.
        assertEquals("可乐 49", ((GoodsBean) home.storePage.adapter.getItem(52)).goodsName);
        // back at the list's top (a first drag settles it there), a pull down: the first page again, under the same one header
        rows(home.storePage.mList).setSelection(0);
        pull(home.storePage.mList, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(home.storePage.mList, false);
        // Going back to 50 shows that the refresh replaces the rows instead of appending to them.
        waitFor(() -> home.storePage.adapter.getCount() == 50);
        assertEquals(2, rows(home.storePage.mList).getHeaderViewsCount());

        // the shops around, nearest first; a pull down brings a shop that opened since
        choose(home, 3, -1);
        // Group 3 has no children (-1), so its page itself is the shop list.
        ListView shops = rows(shown(home));
        waitFor(() -> shops.getAdapter().getCount() == 3);
        // asked once: an older second answer would undo the pull down below
        assertEquals(1, backend.callsTo("home/shoplist").size());
        View row = shops.getAdapter().getView(1, null, shops);
        assertEquals("邻家便利店", ((TextView) row.findViewById(R.id.store_name_1)).getText().toString());
        // The shop sits at the mocked location, so its distance reads 0m.
        assertEquals("0m", ((TextView) row.findViewById(R.id.store_distance)).getText().toString());
        // A clone of shop 1 with a new psam and name is added to the backend before the pull down,
        // so only a fresh request can return four shops.
        backend.data.getJSONArray("shops").add(((JSONObject) backend.data.getJSONArray("shops").getJSONObject(1).clone())
                .fluentPut("psam", "P0004").fluentPut("name", "新开的小店"));
        pull((PullToRefreshListView) shown(home), false);
        waitFor(() -> shops.getAdapter().getCount() == 4);
        // The click uses the ListView's own position 1, and the shop detail must receive psam
        // P0001.
        shops.performItemClick(null, 1, 1);
        Intent shop = nextStarted();
        assertEquals("com.fenvetix.side.activity.home.ui.ShopDetailActivity", screen(shop));
        assertEquals("P0001", shop.getStringExtra("psam"));
    }

    @Test
    public void addingGoodsRaisesTheCartCount() throws Exception {
        HomeActivity home = open();
        // With an empty cart the count is hidden and the pay button is disabled.
        assertEquals(View.INVISIBLE, home.tv_count.getVisibility());
        assertFalse(home.btn_ok.isEnabled());
        choose(home, 1, 0);
        waitFor(() -> home.storePage.adapter.getCount() == 3);
        // one cola flies into the cart
        ListView list = rows(home.storePage.mList);
        // The row is built straight from the adapter. Its add button still reaches the adapter's
        // handler even though the row is not on screen.
        home.storePage.adapter.getView(0, null, list).findViewById(R.id.cicle_add_btn).performClick();
        waitFor(() -> "1".contentEquals(home.tv_count.getText()));
        // One cola gives a total of 3; after the sweets it is 7, so the chosen flavour costs 4.
        assertEquals("共￥3", home.detail_price.getText().toString());
        assertTrue(home.btn_ok.isEnabled());

        // the sweets come in flavours: the goods detail asks for one
        choose(home, 1, 1);
        waitFor(() -> home.storePage.adapter.getCount() == 2);
        home.storePage.adapter.getView(1, null, rows(home.storePage.mList)).findViewById(R.id.cicle_add_btn).performClick();
        // The popup is built lazily, so the wait covers both the window and its flavour radios.
        waitFor(() -> home.cartPopWindow != null && home.cartPopWindow.contentView.findViewById(R.id.select_radios) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_top_shade).getVisibility());
        home.cartPopWindow.contentView.findViewById(R.id.cart_confirm).performClick();
        waitFor(() -> "2".contentEquals(home.tv_count.getText()));
        assertEquals("共￥7", home.detail_price.getText().toString());
        // Two distinct goods are in the cart, one per add.
        assertEquals(2, SideApplication.getInstance().getCartGoods().size());
    }

    @Test
    public void aServerErrorShowsTheErrorPanelAndARetryLoads() throws Exception {
        // home/index now throws an API error, so the screen never gets a menu.
        backend.endpoint("home/index", call -> {
            throw new Backend.ApiError("999999", "系统繁忙");
        });
        locate(39.915, 116.404);
        // The screen is built directly rather than through open(), because open() would wait for a
        // menuAdapter that never comes.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.home_fail.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.home_middle.getVisibility());
        // a payment that ends meanwhile, with no menu to go back to
        app.sendBroadcast(new Intent("payment_result_action"));
        shadowOf(Looper.getMainLooper()).idle();
        // HomeApi is installed again before each retry, so the retry meets the normal handlers and
        // not the failing one.
        HomeApi.install(backend);
        tap(home, R.id.rl_content_error);
        waitFor(() -> home.menuAdapter != null);
        assertEquals(View.VISIBLE, home.home_middle.getVisibility());
        assertEquals(View.GONE, home.home_fail.getVisibility());

        // a category page has its own: a tap on it loads again
        backend.endpoint("home/goodslist", call -> {
            throw new Backend.ApiError("999999", "系统繁忙");
        });
        choose(home, 1, 0);
        // The error view may not exist until the failed load inflates it, so the wait checks for
        // null before checking isShown.
        waitFor(() -> shown(home).findViewById(R.id.error_iv) != null && shown(home).findViewById(R.id.error_iv).isShown());
        View error = shown(home).findViewById(R.id.error_iv);
        HomeApi.install(backend);
        error.performClick();
        waitFor(() -> home.storePage.adapter.getCount() == 3);
        // After a successful reload the same error view must be hidden.
        assertFalse(error.isShown());
    }
    @Test
    public void theDrawerAndTheTopMenuLeadToTheirScreensAndToTheLoginFirstWhereTheyNeedIt() throws Exception {
        HomeActivity home = open();
        tap(home, R.id.home_top_menu);
        // the drawer slides in as the screen is drawn
        View screen = home.getWindow().getDecorView();
        // The bitmap is sized to the decor view. Each poll draws the screen into it, which lets
        // the drawer's slide advance.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            screen.draw(canvas);
            return home.home_drawer_layout.isDrawerOpen(Gravity.LEFT);
        });
        assertEquals("登录/注册", home.menuUserName.getText().toString());
        assertLeadsTo(".activity.home.ui.LocationActivity", -1, tap(home, R.id.home_location_layout));
        assertLeadsTo(".activity.home.ui.HomeSearchActivity", -1, tap(home, R.id.home_main_title_edit));
        assertLeadsTo(".activity.usercenter.SettingActivity", -1, tap(home, R.id.home_top_menu_setting_btn));
        assertLeadsTo(".activity.usercenter.LoginActivity", -1, tap(home, R.id.home_top_menu_user_icon));
        // the activities: the shake one needs the login too, the other opens its page
        ListView activities = shown(home).findViewById(R.id.home_around_fragment_listview);
        activities.getAdapter().getView(0, null, activities).performClick();
        // The shake activity row is gated like the shake menu entry, with request code 1003.
        assertLeadsTo(".activity.usercenter.LoginActivity", 1003, shadowOf(home).getNextStartedActivityForResult());
        activities.getAdapter().getView(1, null, activities).performClick();
        Intent promotion = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.fenvetix.side.activity.home.ui.HomePromotionActivity", screen(promotion));
        // The promotion URL is built from the backend's base URL.
        assertEquals(backend.url() + "promotion/newshop.html", promotion.getStringExtra("url"));
        // paying: nothing without goods, then the login
        tap(home, R.id.gouwuche_layout);
        // With an empty cart, paying only shows a toast and starts no screen.
        assertEquals("您还未购买商品~", ShadowToast.getTextOfLatestToast());
        choose(home, 1, 0);
        waitFor(() -> home.storePage.adapter.getCount() == 3);
        home.storePage.adapter.getView(0, null, rows(home.storePage.mList)).findViewById(R.id.cicle_add_btn).performClick();
        waitFor(home.btn_ok::isEnabled);
        // Each gated entry has its own request code: 1000 pay, 1111 messages, 1002 coupons, 1004
        // scan, 1003 shake, 1001 order search.
        assertLeadsTo(".activity.usercenter.LoginActivity", 1000, tap(home, R.id.btn_ok));
        assertLeadsTo(".activity.usercenter.LoginActivity", 1111, tap(home, R.id.home_top_menu_msg_btn));
        assertLeadsTo(".activity.usercenter.LoginActivity", 1002, tap(home, R.id.home_top_menu_cash_coupons_btn));
        assertLeadsTo(".activity.usercenter.LoginActivity", 1004, tap(home, R.id.home_top_menu_scanning_into));
        assertLeadsTo(".activity.usercenter.LoginActivity", 1003, tap(home, R.id.home_top_menu_shake_rock));
        ShadowActivity.IntentForResult login = tap(home, R.id.home_top_menu_order_search_btn);
        assertLeadsTo(".activity.usercenter.LoginActivity", 1001, login);

        // logged in (the login screen answers 666): on to where the tap was meant to go
        JSONObject user = backend.data.getJSONArray("users").getJSONObject(0).fluentPut("token", "token-1");
        ApplicationEx.getInstance().getSessionUser().setMobile(user.getString("mobile"));
        ApplicationEx.getInstance().getSessionUser().setAccessToken("token-1");
        // A result of 666 for request 1001 leads on to the order search that was first tapped.
        shadowOf(home).receiveResult(login.intent, 666, new Intent());
        assertLeadsTo(".activity.business.order.OrderSearchActivity", -1, shadowOf(home).getNextStartedActivityForResult());
        assertLeadsTo(".activity.usercenter.UserCenterActivity", -1, tap(home, R.id.home_top_menu_user_name));
        assertLeadsTo(".activity.usercenter.MyselfMsgActivity", -1, tap(home, R.id.home_top_menu_msg_btn));
        ShadowActivity.IntentForResult coupons = tap(home, R.id.home_top_menu_cash_coupons_btn);
        assertLeadsTo(".activity.home.ui.CashCouponsActivity", -1, coupons);
        assertEquals("all", coupons.intent.getStringExtra("allCashCoupon"));
        assertLeadsTo(".activity.scan.ScanActivity", -1, tap(home, R.id.home_top_menu_scanning_into));
        assertLeadsTo(".activity.home.ui.ShakeRockActivity", -1, tap(home, R.id.home_top_menu_shake_rock));
        assertLeadsTo(".activity.business.order.OrderPaymentActivity", -1, tap(home, R.id.btn_ok));

        // an unread message marks the menu and its entry when home shows again
        assertEquals(View.GONE, home.img_news.getVisibility());
        // The unread message is created only after login, so before it the news marker stays gone.
        MessageApi.send(backend, user.getString("mobile"), 552, new JSONObject().fluentPut("title", "系统维护通知"));
        // onResume is called directly to make the screen check messages and the user name again.
        home.onResume();
        waitFor(() -> home.img_news.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.home_top_menu_news.getVisibility());
        assertEquals("13800000000", home.menuUserName.getText().toString());
    }

    @Test
    public void theCartBroadcastsRefreshTheCountAndAFinishedPaymentEmptiesTheCart() throws Exception {
        HomeActivity home = open();
        choose(home, 1, 0);
        waitFor(() -> home.storePage.adapter.getCount() == 3);
        GoodsBean cola = (GoodsBean) home.storePage.adapter.getItem(0);
        // selectPsam is set by hand, as the goods detail would do. Two adds of the same goods then
        // give a count of 2 once the "cart" broadcast arrives.
        cola.selectPsam = cola.psams;
        SideApplication.getInstance().addToCart(cola);
        SideApplication.getInstance().addToCart(cola);
        app.sendBroadcast(new Intent("cart"));
        waitFor(() -> "2".contentEquals(home.tv_count.getText()));
        assertEquals("去结算", home.btn_ok.getText().toString());

        // A finished payment empties the cart, hides the count and resets the page to the first
        // group.
        app.sendBroadcast(new Intent("payment_result_action"));
        waitFor(() -> home.tv_count.getVisibility() == View.INVISIBLE);
        assertTrue(SideApplication.getInstance().getCartGoods().isEmpty());
        assertEquals("购物车是空的", home.btn_ok.getText().toString());
        // back on the first group, its activities
        assertTrue(shown(home).findViewById(R.id.home_around_fragment_listview) != null);

        // The payResult broadcast's orderId and state extras are passed on to PayResultActivity.
        app.sendBroadcast(new Intent("payResult").putExtra("orderId", "T100").putExtra("state", true));
        Intent result = nextStarted();
        assertEquals("com.fenvetix.side.activity.business.pay.PayResultActivity", screen(result));
        assertEquals("T100", result.getStringExtra("orderId"));
        assertTrue(result.getBooleanExtra("state", false));
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() throws Exception {
        HomeActivity home = open();
        // The first back press only shows a toast and does not finish the screen.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // the app's clock here is the wall clock
        Thread.sleep(2100);
        // The toast is reset so the next assertion can only see a newly shown one.
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second press within the window finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
