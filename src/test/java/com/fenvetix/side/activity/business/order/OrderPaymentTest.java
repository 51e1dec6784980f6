/*
 * Drives ordering under Robolectric: a shop page fills the cart, then OrderPaymentActivity shows
 * totals, delivery, remark, invoice, coupon and pay channel. Each channel is followed to its
 * result screen while the orders, coupons and calls stored in backend are checked. Each test
 * starts with MOBILE as the session user, holding the token the backend's first user holds, a
 * fixed location, an empty cart and no channel chosen. The helpers run in order: address seeds the
 * backend, checkout fills the cart and opens the payment screen, homeDelivery switches the shop to
 * delivery, home builds a home screen, and submit places the order.
 */
package com.fenvetix.side.activity.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.pay.fenvetix.LKLWapPayActivity;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.business.pay.PayResultActivity;
import com.fenvetix.side.activity.home.HomeActivity;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.home.bean.OrderPayBean;
import com.fenvetix.side.activity.home.ui.ShopDetailActivity;
import com.fenvetix.side.activity.usercenter.AddressManageActivity;
import com.fenvetix.side.host.CashierActivity;
import com.fenvetix.side.wxapi.WXEntryActivity;
import com.fenvetix.side.wxapi.WXPayEntryActivity;
import com.fenvetix.support.AppTest;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;

public class OrderPaymentTest extends AppTest {

    static final String MOBILE = "13800000000";

    @Before
    public void loggedInWithACart() throws Exception {
        // The location is set before any screen is built, and home sets the phone's position to
        // the same point.
        SideApplication.getInstance().setLocation(new MyLocation(39.915, 116.404, "和平路"));
        // The backend's first user and the session share token t-8;
        // aRefusedOrderClearsThePayChoice breaks this match to get a refused order.
        backend.data.getJSONArray("users").getJSONObject(0).put("token", "t-8");
        ApplicationEx.getInstance().getSessionUser().setMobile(MOBILE);
        ApplicationEx.getInstance().getSessionUser().setAccessToken("t-8");
        // Cleared so that no channel chosen earlier carries into this test; a refused order later
        // sets it to an empty string rather than null.
        OrderPayBean.getInstance().setPaychanel(null);
        SideApplication.isNetworkEnabled = false;
        // The cart starts empty, so checkout can count its distinct goods.
        SideApplication.getInstance().clearCart();
    }

    /** 可乐 x3 and 雪碧 x1 of 邻家便利店 put in the cart on its page, then on to the payment. */
    private OrderPaymentActivity checkout() throws Exception {
        // Three taps on row 0 and one on row 1.
        return checkout(0, 0, 0, 1);
    }

    /** A tap on the plus of each of these rows of 邻家便利店's page, then on to the payment. */
    private OrderPaymentActivity checkout(int... rows) throws Exception {
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("psam", "P0001")).setup().get();
        ListView list = ((PullToRefreshListView) shop.findViewById(R.id.goodsList)).getRefreshableView();
        // Waits until the goods list has an adapter with more than two entries before any row is
        // tapped.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // The wrapped adapter's positions leave out the list's header views, so row numbers count
        // goods only.
        ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int row : rows) {
            goods.getView(row, null, list).findViewById(R.id.cicle_add_btn).performClick();
            // Lets a second of main-looper time pass after each tap, so that work the tap posted
            // with a delay of up to a second runs before the next tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        // One cart entry per distinct row: checkout(0, 0, 0, 1) waits for two entries and
        // checkout(2, 2) for one.
        waitFor(() -> SideApplication.getInstance().getCartGoods().size() == java.util.Arrays.stream(rows).distinct().count());
        shop.findViewById(R.id.btn_ok).performClick();
        Intent next = nextStarted();
        assertEquals(OrderPaymentActivity.class.getName(), screen(next));
        OrderPaymentActivity pay = Robolectric.buildActivity(OrderPaymentActivity.class, next).setup().get();
        // the totals are in, then the user's addresses
        waitFor(() -> pay.userBean.getUserAddresses() != null && pay.contentLayout.getVisibility() == View.VISIBLE);
        return pay;
    }

    /** The home screen, at the phone's position, beneath the payment. */
    private void home() throws Exception {
        // The tests that call this do so just before submitting, so the home screen exists when
        // the order's answer arrives.
        locate(39.915, 116.404);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.menuAdapter != null);
    }

    private void address() {
        // Replaces the backend's addresses with one entry of id 7 whose user field is MOBILE;
        // tests call this before the screen that should load it is built.
        backend.data.put("addresses", new com.alibaba.fastjson.JSONArray().fluentAdd(new JSONObject().fluentPut("id", 7)
                .fluentPut("user", MOBILE).fluentPut("name", "王芳").fluentPut("phone", "13900000001")
                .fluentPut("addr", "北京市东城区和平路20号").fluentPut("address", "和平路20号")
                .fluentPut("position_x", "116.405").fluentPut("position_y", "39.916")));
    }

    /** The shop's row of the order, bound as the list shows it. */
    private static View shopRow(OrderPaymentActivity pay) {
        ListView list = (ListView) pay.findViewById(R.id.commodity_listview);
        // Each call binds a new view for row 0, so the view reflects the adapter's current data
        // and any click lands on freshly bound listeners.
        return pay.orderAdapter.getView(0, null, list);
    }

    /** Home delivery for the shop, and the totals that the server computes for it. */
    private void homeDelivery(OrderPaymentActivity pay) throws Exception {
        // The count is taken before the click, so the wait below needs a new calculation rather
        // than one already recorded.
        int calls = backend.callsTo("cart/calculate").size();
        shopRow(pay).findViewById(R.id.self_pick_btn).performClick();
        // 14.5 is the 11.50 of goods plus 5.00 freight less the 2.00 coupon, the figures the
        // submitted order carries.
        waitFor(() -> backend.callsTo("cart/calculate").size() > calls && "合计¥14.5".equals(text(pay, R.id.bill_amount)));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JSONObject lastOrder() {
        // Needs at least one stored order.
        List<Object> orders = backend.data.getJSONArray("orders");
        return (JSONObject) orders.get(orders.size() - 1);
    }

    private JSONObject submit(OrderPaymentActivity pay) throws Exception {
        // Pending main-looper work runs first, so the enabled check sees the screen's current
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.findViewById(R.id.btnSubmit).isEnabled());
        pay.findViewById(R.id.btnSubmit).performClick();
        // Waits for exactly one stored order, so each test submits through this helper only once.
        waitFor(() -> backend.data.containsKey("orders") && backend.data.getJSONArray("orders").size() == 1);
        return lastOrder();
    }

    @Test
    public void aCartBecomesAnOrderWithItsTotalsRemarkAndAddressPaidOnDelivery() throws Exception {
        address();
        OrderPaymentActivity pay = checkout();
        // 11.50 of goods, the largest coupon they reach taken off
        assertEquals("合计¥9.5", text(pay, R.id.bill_amount));
        assertEquals("-￥2", text(pay, R.id.coupon_price));
        assertEquals("王芳", text(pay, R.id.receiverNameText));
        assertEquals("邻家便利店", ((TextView) shopRow(pay).findViewById(R.id.shop_name_text)).getText().toString());
        // these goods may be paid on delivery, which is chosen
        assertTrue(pay.payHuodao.isChecked());
        homeDelivery(pay);

        shopRow(pay).findViewById(R.id.remark_layout).performClick();
        // The remark screen is opened for a result. Robolectric does not start it, so the test
        // builds it from the intent and hands its result back through receiveResult.
        ShadowActivity.IntentForResult forRemark = shadowOf(pay).getNextStartedActivityForResult();
        // the same launch, taken off the app's list as well
        assertEquals(forRemark.intent, shadowOf(app).getNextStartedActivity());
        assertEquals(OrderCustremarkActivity.class.getName(), screen(forRemark.intent));
        OrderCustremarkActivity remark = Robolectric.buildActivity(OrderCustremarkActivity.class, forRemark.intent).setup().get();
        ((EditText) remark.findViewById(R.id.edit_content)).setText(" 放门口 ");
        remark.findViewById(R.id.tv_ok).performClick();
        assertTrue(remark.isFinishing());
        shadowOf(pay).receiveResult(forRemark.intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        // The remark is stored with its surrounding spaces trimmed.
        assertEquals("放门口", ((TextView) shopRow(pay).findViewById(R.id.remark_text)).getText().toString());

        pay.findViewById(R.id.invoice_switch).performClick();
        ((EditText) pay.findViewById(R.id.title_edittext)).setText("邻家科技有限公司");
        // Built after the form is filled and before submit, so the home screen is in place for
        // what follows the order.
        home();

        JSONObject order = submit(pay);
        // The invoice fields come from the switch and the title field set above.
        assertEquals("91", order.getString("billType"));
        assertEquals("邻家科技有限公司", order.getString("billTitle"));
        assertEquals("toShip", order.getString("state"));
        // The channel stored for pay on delivery, which was left checked.
        assertEquals("240", order.getString("payChannel"));
        assertEquals("11.50", order.getString("goodsTotalPrice"));
        assertEquals("5.00", order.getString("freightPrice"));
        assertEquals("2.00", order.getString("couponPrice"));
        // 11.50 + 5.00 - 2.00.
        assertEquals("14.50", order.getString("totalPrice"));
        assertEquals("王芳", order.getJSONObject("address").getString("name"));
        JSONObject shop = order.getJSONArray("shops").getJSONObject(0);
        assertEquals("放门口", shop.getString("custremark"));
        // Set by homeDelivery. The 3 below comes from the three taps on row 0 in checkout.
        assertEquals(1, shop.getIntValue("isexpresstohome"));
        assertEquals(3, shop.getJSONArray("goods").getJSONObject(0).getIntValue("number"));
        // the coupon is spent
        assertEquals(1, backend.data.getJSONArray("coupons").getJSONObject(0).getIntValue("status"));

        // Paying on delivery leads straight to CODResultActivity and finishes the payment screen.
        Intent placed = nextStarted();
        assertEquals(CODResultActivity.class.getName(), screen(placed));
        assertTrue(pay.isFinishing());
        CODResultActivity result = Robolectric.buildActivity(CODResultActivity.class, placed).setup().get();
        assertEquals("请耐心等待，即将为你送达！", text(result, R.id.payment_result_state_text));
        // the home screen beneath empties the cart
        assertTrue(SideApplication.getInstance().getCartGoods().isEmpty());
    }

    @Test
    public void theActivitysGoodsFromTwentyTakeItsCutInsteadOfACoupon() throws Exception {
        address();
        // 橙汁 x2: 19.80 of the activity's goods, below its 20, so the coupon is taken off
        OrderPaymentActivity pay = checkout(2, 2);
        assertEquals(View.GONE, pay.findViewById(R.id.discount_layout).getVisibility());
        // 19.80 less the 2.00 coupon.
        assertEquals("合计¥17.8", text(pay, R.id.bill_amount));
        // one more on the order: 29.70, its 3 off and no coupon
        ListView goods = (ListView) shopRow(pay).findViewById(R.id.list_goods);
        // The plus in the order's own goods list raises the count to three, 29.70, and the totals
        // are recalculated.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.cicle_add_btn).performClick();
        waitFor(() -> "合计¥26.7".equals(text(pay, R.id.bill_amount)));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.discount_layout).getVisibility());
        // The activity's 3 off replaces the coupon, so 29.70 - 3 = 26.70, and the coupon row can
        // no longer be tapped.
        assertEquals("-￥3", text(pay, R.id.discountText));
        assertEquals("暂无可用优惠券", text(pay, R.id.coupon_price));
        assertFalse(pay.findViewById(R.id.layout_coupon).isClickable());
        assertEquals("26.70", submit(pay).getString("totalPrice"));
    }

    @Test
    public void withoutAnAddressHomeDeliveryCannotBeSubmittedUntilOneIsChosen() throws Exception {
        // No address is seeded, so with home delivery the submit button stays disabled and the
        // add-receiver row shows.
        OrderPaymentActivity pay = checkout();
        homeDelivery(pay);
        assertFalse(pay.findViewById(R.id.btnSubmit).isEnabled());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.add_receiver).getVisibility());

        pay.findViewById(R.id.add_receiver).performClick();
        ShadowActivity.IntentForResult forAddress = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(AddressManageActivity.class.getName(), screen(forAddress.intent));
        assertEquals(2, forAddress.intent.getIntExtra("type", 0));
        // one is added on the address screens, then chosen on the list
        address();
        // Built after address(), so its list loads the seeded entry. The tap on its one row sets
        // the result that is handed back to the payment screen.
        AddressManageActivity addresses = Robolectric.buildActivity(AddressManageActivity.class, forAddress.intent).setup().get();
        ListView rows = addresses.findViewById(R.id.lv_address);
        waitFor(() -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0));
        shadowOf(pay).receiveResult(forAddress.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("王芳", text(pay, R.id.receiverNameText));
        JSONObject order = submit(pay);
        assertEquals("王芳", order.getJSONObject("address").getString("name"));
        // The chosen entry's id 7 reaches the order.
        assertEquals(7, order.getJSONObject("address").getIntValue("id"));
    }

    @Test
    public void weChatAnswersCancelledAndTheOrderStaysUnpaid() throws Exception {
        OrderPaymentActivity pay = weChat();
        JSONObject order = submit(pay);
        assertEquals("unpaid", order.getString("state"));
        // The channel stored for the WeChat choice; the order is created unpaid.
        assertEquals("432", order.getString("payChannel"));

        Intent answer = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), screen(answer));
        // Building WXPayEntryActivity from that launch starts the result screen, which is taken
        // next from nextStarted.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, nextStarted()).setup().get();
        assertEquals("支付失败", text(result, R.id.result_status));
        // A failed payment offers a retry.
        assertEquals(View.VISIBLE, result.findViewById(R.id.retry).getVisibility());
        assertEquals("unpaid", lastOrder().getString("state"));
    }

    @Test
    public void alipayAnswersCancelledAndTheOrderStaysUnpaid() throws Exception {
        OrderPaymentActivity pay = checkout();
        home();
        pay.findViewById(R.id.layout_zhifu).performClick();
        assertTrue(pay.payZhifu.isChecked());
        JSONObject order = submit(pay);
        assertEquals("239", order.getString("payChannel"));
        // the answer goes by the home screen to the result
        Intent result = nextStarted();
        assertEquals(PayResultActivity.class.getName(), screen(result));
        // A false state on the result intent marks the payment as not made, and the intent names
        // the order by orderId.
        assertFalse(result.getBooleanExtra("state", true));
        assertEquals(order.getString("orderId"), result.getStringExtra("orderId"));
        assertEquals("unpaid", lastOrder().getString("state"));
    }

    @Test
    public void aPaidAnswerReachesTheResultWhoseShareGivesACoupon() throws Exception {
        // Set before the payment so that the WeChat answer in this run reports paid, as the
        // success text checked below requires.
        com.tencent.mm.sdk.openapi.WXAPIFactory.payNextPaid();
        OrderPaymentActivity pay = weChat();
        JSONObject order = submit(pay);
        Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted()).setup();
        Intent paid = nextStarted();
        assertEquals(order.getString("orderId"), paid.getStringExtra("orderId"));
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, paid).setup().get();
        assertEquals("支付成功", text(result, R.id.result_status));
        // WeChat told the server: the order waits for its shop, with the payment's record
        assertEquals("toShip", lastOrder().getString("state"));
        assertEquals("订单已支付", lastOrder().getJSONArray("shops").getJSONObject(0).getJSONArray("logs").getJSONObject(0).getString("dis"));
        // The result screen's call to drew/getDrew must be seen before sharing.
        waitFor(() -> !backend.callsTo("drew/getDrew").isEmpty());

        result.findViewById(R.id.share_panel).performClick();
        result.findViewById(R.id.share_wechat).performClick();
        Intent shared = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), screen(shared));
        Robolectric.buildActivity(WXEntryActivity.class, shared).setup();
        // Sharing through WeChat and building WXEntryActivity from its launch makes the result
        // screen show the new coupon.
        waitFor(() -> "3元优惠券已到账".equals(text(result, R.id.coupon)));
        // The coupon granted for the share is the third stored one, and its code is the order id
        // with S in front.
        assertEquals("S" + order.getString("orderId"), backend.data.getJSONArray("coupons").getJSONObject(2).getString("favorablecode"));
    }

    @Test
    public void aDeclinedCouponPutsTheFullPriceBackAndKeepsTheCoupon() throws Exception {
        OrderPaymentActivity pay = checkout();
        pay.findViewById(R.id.layout_coupon).performClick();
        ShadowActivity.IntentForResult forCoupon = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals("com.fenvetix.side.activity.home.ui.CashCouponsActivity", screen(forCoupon.intent));
        // The coupon screen is told which coupon is in use.
        assertEquals("C1001", forCoupon.intent.getStringExtra("favorablecode"));
        // Result code 201 with an empty code and zero cost declines the coupon, so the total goes
        // back to the 11.50 of goods.
        shadowOf(pay).receiveResult(forCoupon.intent, 201, new Intent().putExtra("favorablecode", "").putExtra("cost", 0));
        waitFor(() -> "合计¥11.5".equals(text(pay, R.id.bill_amount)));
        assertEquals("", text(pay, R.id.coupon_price));

        JSONObject order = submit(pay);
        assertEquals("0.00", order.getString("couponPrice"));
        assertEquals("11.50", order.getString("totalPrice"));
        // Unused, the coupon keeps status 0, unlike the 1 it gets after a pay-on-delivery order.
        assertEquals(0, backend.data.getJSONArray("coupons").getJSONObject(0).getIntValue("status"));
    }

    @Test
    public void takingTheLastOfAGoodsOffTheOrderDropsItFromTheCartAndTheTotals() throws Exception {
        OrderPaymentActivity pay = checkout();
        ListView goods = (ListView) shopRow(pay).findViewById(R.id.list_goods);
        // Two rows, one for each distinct goods in the cart.
        assertEquals(2, goods.getAdapter().getCount());
        // 雪碧, one of it
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.cicle_sub_btn).performClick();
        // 9.00 of goods: below the coupon's 10
        waitFor(() -> "合计¥9".equals(text(pay, R.id.bill_amount)));
        // Taking the second goods to zero drops it from the cart and from the shop's goods on the
        // order. 11.50 less its 2.50 leaves 9.00, with no coupon taken off.
        assertEquals(1, SideApplication.getInstance().getCartGoods().size());
        assertEquals(1, pay.shopList.get(0).shopAndGood.size());
        assertEquals("可乐 330ml", pay.shopList.get(0).shopAndGood.get(0).goodsName);
    }

    @Test
    public void aRefusedOrderClearsThePayChoice() throws Exception {
        OrderPaymentActivity pay = checkout();
        // A token other than the backend's t-8, so the order is refused.
        ApplicationEx.getInstance().getSessionUser().setAccessToken("expired");
        pay.findViewById(R.id.btnSubmit).performClick();
        // A refused order disables submit, unchecks pay on delivery and leaves the channel as an
        // empty string, with no order stored.
        waitFor(() -> !pay.findViewById(R.id.btnSubmit).isEnabled());
        assertFalse(pay.payHuodao.isChecked());
        assertEquals("", OrderPayBean.getInstance().getPaychanel());
        assertFalse(backend.data.containsKey("orders"));
    }

    @Test
    public void aRemarkWithAnEmojiOrOverThirtyCharactersIsRefused() throws Exception {
        OrderCustremarkActivity remark = Robolectric.buildActivity(OrderCustremarkActivity.class,
                new Intent().putExtra("position", 0).putExtra("custremarkl", "")).setup().get();
        EditText content = (EditText) remark.findViewById(R.id.edit_content);
        // The two chars are a UTF-16 surrogate pair forming one emoji.
        content.setText("放门口\uD83D\uDE00");
        remark.findViewById(R.id.tv_ok).performClick();
        assertEquals("不支持输入表情符号", ShadowToast.getTextOfLatestToast());
        content.setText("请放在门口的鞋柜上面，谢谢！到了以后请打电话给我，我会下楼来取的好吗");
        // As soon as the text is set, before any tap, the counter shows 34 characters against the
        // limit of 30.
        assertEquals("34/30", text(remark, R.id.tv_text));
        shadowOf(Looper.getMainLooper()).idle();
        remark.findViewById(R.id.tv_ok).performClick();
        assertEquals("备注信息不能大于30个字!", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertFalse(remark.isFinishing());
    }

    @Test
    public void leavingTheWebPaymentPageShowsTheOrderUnpaid() throws Exception {
        OrderPaymentActivity pay = checkout();
        pay.findViewById(R.id.layout_kuaijie).performClick();
        JSONObject order = submit(pay);
        Intent page = nextStarted();
        assertEquals(LKLWapPayActivity.class.getName(), screen(page));
        // The page's address is the backend's pay/wap path with the order id.
        assertEquals(backend.url() + "pay/wap?orderId=" + order.getString("orderId"), page.getStringExtra("payurl"));
        ActivityController<LKLWapPayActivity> screen = Robolectric.buildActivity(LKLWapPayActivity.class, page).setup();
        // Pressing back on the page asks for confirmation in a dialog tagged alert.
        screen.get().findViewById(R.id.set_back).performClick();
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("alert") != null);
        // turned, the page comes back without the question, which back asks again
        LKLWapPayActivity wap = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(wap.getSupportFragmentManager().findFragmentByTag("alert"));
        wap.findViewById(R.id.set_back).performClick();
        waitFor(() -> wap.getSupportFragmentManager().findFragmentByTag("alert") != null);
        ((AlertDialog) wap.getSupportFragmentManager().findFragmentByTag("alert")).getDialog()
                .findViewById(R.id.alert_dialog_left_button).performClick();
        // The dialog's left button leaves the page: the result screen is told the payment failed,
        // and the page finishes.
        Intent result = nextStarted();
        assertEquals(PayResultActivity.class.getName(), screen(result));
        assertFalse(result.getBooleanExtra("state", true));
        assertTrue(wap.isFinishing());
        assertEquals("unpaid", lastOrder().getString("state"));
    }

    private OrderPaymentActivity weChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        OrderPaymentActivity pay = checkout();
        pay.findViewById(R.id.layout_weixin).performClick();
        assertTrue(pay.payWeixin.isChecked());
        assertFalse(pay.payHuodao.isChecked());
        return pay;
    }

    /** The card reader channel: the identity check, then the order's bill. */
    @Test
    public void theCardReaderChecksTheUserAndTheCashierAnswersTheOrdersBillUnpaid() throws Exception {
        // a 可乐 of 邻家便利店 in the cart, on to the payment
        OrderPaymentActivity pay = checkout(0);

        // The card reader channel is chosen and the main looper idled, then the order is submitted
        // by a direct click rather than through submit(), and the cashier opens.
        pay.findViewById(R.id.layout_shuaka).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btnSubmit).performClick();
        Intent cashierOpened = nextStarted();
        assertEquals(CashierActivity.class.getName(), screen(cashierOpened));

        JSONObject order = lastOrder();
        // The value stored for the card reader channel.
        assertEquals("490", order.getString("payChannel"));
        Backend.Call verify = backend.callsTo("swipe/verify").get(0);
        assertEquals(MOBILE, verify.get("loginName"));
        // The password sent to swipe/verify is the one stored with the order's swipe data, and the
        // bill query carries that data's authToken.
        assertEquals(order.getJSONObject("swipe").getString("password"), verify.get("password"));
        Backend.Call bill = backend.callsTo("swipe/billquery").get(0);
        assertEquals(order.getJSONObject("swipe").getString("authToken"), bill.get("authToken"));
        // the reader's terminal keys are kept for the user, who stays signed in
        User user = ApplicationEx.getInstance().getSessionUser();
        // The session user takes the PinKey the backend holds for its first user, while its access
        // token stays t-8.
        assertEquals(backend.data.getJSONArray("users").getJSONObject(0).getString("PinKey"), user.getPinKey());
        assertEquals("t-8", user.getAccessToken());

        // the cashier shows the bill; not paid, the result screen says so and the order stays unpaid
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, cashierOpened).setup().get();
        // The cashier's title gives the goods name followed by x and the count, one here.
        assertEquals("可乐 330mlx1", cashier.title.getText().toString());
        assertEquals("¥" + order.getString("totalPrice"), cashier.amount.getText().toString());
        cashier.pay.performClick();
        Intent answer = nextStarted();
        // The answer is checked by the activity the package manager resolves it to, and is then
        // built as a PayResultActivity.
        assertEquals(name(PayResultActivity.class), app.getPackageManager().resolveActivity(answer, 0).activityInfo.name);
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, answer).setup().get();
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.result_status)).getText().toString());
        assertEquals("unpaid", order.getString("state"));
    }
}
