/*
 * Drives the my-orders screen and the order detail end to end against a test backend whose JSON
 * data the tests both seed and inspect. Each test places orders over HTTP the way checkout does.
 * Some tests then move an order's state by editing the backend data directly. After that the test
 * opens the screen, switches tabs and taps rows or buttons. Loading is asynchronous, so the
 * helpers wait for a tab's page object to be replaced or a view to become visible, and they idle
 * the main looper before reading adapters. A detail opened for result is built as a separate
 * activity, so its answer is handed back to the list screen by hand, and the backend's recorded
 * calls are checked for their page, type and id parameters.
 */
package com.fenvetix.side.activity.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.pay.fenvetix.LKLWapPayActivity;
import com.fenvetix.side.R;
import com.fenvetix.support.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

/** My orders: the tabs by state, the goods-name search, and the detail with its actions. */
public class OrderSearchTest extends AppTest {

    /**
     * Goods names used both as order lines and as expected row text; place maps COLA to one goods
     * and SKU id pair and any other name to the second pair, so only these two names give
     * consistent ids.
     */
    static final String COLA = "可乐 330ml", SPRITE = "雪碧 330ml";

    @Before
    public void loggedIn() {
        // Runs before each test: the backend's first user gets token t-9 and the session gets the
        // same mobile and token, so the screens' requests match that user; the failure test later
        // changes only the backend side to break the match.
        backend.data.getJSONArray("users").getJSONObject(0).put("token", "t-9");
        ApplicationEx.getInstance().getSessionUser().setMobile("13800000000");
        ApplicationEx.getInstance().getSessionUser().setAccessToken("t-9");
    }

    /** An order placed at the server as checkout places it, picked up at 邻家便利店: goods names and numbers. */
    private String place(String channel, Object... goods) throws IOException {
        JSONArray lines = new JSONArray();
        // goods alternates name and count, e.g. (COLA, 1, SPRITE, 2) gives two lines; an odd
        // number of arguments throws at goods[i + 1].
        for (int i = 0; i < goods.length; i += 2) {
            boolean cola = COLA.equals(goods[i]);
            lines.add(new JSONObject().fluentPut("tgoodinfoid", cola ? "1001" : "1002").fluentPut("tgoodskuinfoid", cola ? "10011" : "10021")
                    .fluentPut("goodname", goods[i]).fluentPut("number", goods[i + 1]).fluentPut("isexpresstohome", 0));
        }
        // All lines go to one shop part; the detail tests address that part as orderId + "-1" and
        // the whole unpaid order by the bare id.
        String shops = new JSONArray().fluentAdd(new JSONObject().fluentPut("psam", "P0001").fluentPut("orderGoodsVos", lines)).toJSONString();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "order/topaySuceed").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The JSON is URL-encoded because it holds characters that would break a form body,
            // such as & and non-ASCII goods names. The channel decides where the order lands, as
            // the tests show: 239 and 237 orders list as unpaid, 240 ones wait for the shop.
            out.write(("token=t-9&paychanel=" + channel + "&datajson=" + URLEncoder.encode(shops, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request, and for an error status HttpURLConnection
        // throws an IOException here; the new id is taken from retData.orderId of the reply.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("retData").getString("orderId");
    }

    /** The shop ships the order's part by express (the shop's side, not in this app). */
    private void ship(String orderId) {
        // Edits the backend data in place instead of making a request: the first shop part becomes
        // shipped with a waybill, and its logs are replaced by a single record, which is why the
        // refused-moves test counts exactly one.
        order(orderId).getJSONArray("shops").getJSONObject(0).fluentPut("state", "shipped")
                .fluentPut("logisName", "顺丰速运(北京)").fluentPut("logisCode", "SF1001")
                .fluentPut("logs", new JSONArray().fluentAdd(new JSONObject().fluentPut("dis", "商家已发货")
                        .fluentPut("time", "2024-05-02 10:00:00").fluentPut("type", 2)));
    }

    private JSONObject order(String orderId) {
        // Linear search over the backend's orders; it returns null for an unknown id, so a caller
        // that chains on the result throws NullPointerException.
        for (Object o : backend.data.getJSONArray("orders")) {
            if (((JSONObject) o).getString("orderId").equals(orderId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** My orders, once the first tab (all) is in. */
    private OrderSearchActivity open() throws Exception {
        // setup() takes the activity through create, start and resume; the all tab loads
        // asynchronously, so allOrdersView is polled until it is set.
        OrderSearchActivity screen = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        waitFor(() -> screen.allOrdersView != null);
        return screen;
    }

    /** A tab tapped; once its list (its page) has come in anew. */
    private static <T> T tab(View tab, Supplier<T> page) throws Exception {
        // The page in place before the tap is kept so the wait can tell a fresh load from the old
        // one: it ends only on a non-null, different instance. On a first visit before is null; on
        // a reload it is the old page, so a tab that reused its page object would keep this
        // waiting.
        T before = page.get();
        tab.performClick();
        waitFor(() -> page.get() != null && page.get() != before);
        return page.get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rows of the all tab: the unpaid orders' list or the others'. */
    private static ListView allRows(OrderSearchActivity screen, int list) {
        // Idling the main looper first runs posted UI work, so the list and its adapter reflect
        // the latest load before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) screen.contentLayout.findViewById(list);
    }

    private static View row(ListAdapter adapter, int i) {
        // With no convertView and no parent the adapter inflates and binds a fresh row for
        // position i.
        return adapter.getView(i, null, null);
    }

    /** The question asked, answered yes. */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks that the latest dialog asks the expected question, then clicks its content view,
        // which serves as the yes button of this dialog.
        assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.tv_title));
        dialog.findViewById(R.id.content).performClick();
    }

    /** The message of the last notice shown. */
    private static String told() {
        String message = null;
        // Walks every dialog shown so far, in order, and keeps the text of the last one that has a
        // notice text view; returns null if none had one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View text = dialog.findViewById(R.id.id_text_context);
            message = text == null ? message : ((TextView) text).getText().toString();
        }
        return message;
    }

    /** The detail that a row opened, once it is in. */
    private OrderDetailActivity detail(Intent opened) throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get();
        // Ready once either the content or the failure view shows; the looper is then idled so
        // lists bound after the load are filled.
        waitFor(() -> detail.mViewContent.getVisibility() == View.VISIBLE || detail.mFialView.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /** The detail's answer handed back to my orders. */
    private static void answer(OrderSearchActivity screen, ShadowActivity.IntentForResult opened, OrderDetailActivity detail) throws Exception {
        // The detail is built separately, so its result never reaches the list screen by itself:
        // once it finishes, its result code and intent are passed to the screen along with the
        // intent it was started from.
        waitFor(detail::isFinishing);
        shadowOf(screen).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    @Test
    public void eachTabListsTheOrdersOfItsStateAndTheBadgesCountThem() throws Exception {
        // Five orders: one unpaid, two waiting for the shop, one shipped and one received.
        place("239", COLA, 2);
        place("240", SPRITE, 1);
        place("240", COLA, 1, SPRITE, 2);
        String shipped = place("240", SPRITE, 3);
        ship(shipped);
        String received = place("240", COLA, 4);
        ship(received);
        order(received).getJSONArray("shops").getJSONObject(0).put("state", "received");
        OrderSearchActivity screen = open();
        // Badges count 1 unpaid, 2 waiting for the shop (the two 240 orders never shipped) and 1
        // shipped; the received order has no badge here.
        assertEquals("1", screen.noPayBadge.getText().toString());
        assertEquals("2", screen.toBeShippedBadge.getText().toString());
        assertEquals("1", screen.toBeReceivedBadge.getText().toString());

        // all: the unpaid order above the others, newest first
        ListAdapter noPay = allRows(screen, R.id.mlv_no_pay_list).getAdapter(), paid = allRows(screen, R.id.mlv_data_list).getAdapter();
        assertEquals(1, noPay.getCount());
        // Two colas at ¥6 means ¥3 each, which agrees with the other totals: one cola and two
        // sprites at ¥2.5 come to ¥8 in the detail test.
        assertEquals("应付金额¥6", text(row(noPay, 0), R.id.order_amount_txt));
        assertEquals("立即支付", text(row(noPay, 0), R.id.action_button));
        // Four paid rows, newest first: four colas received (no buttons), three sprites shipped
        // (confirm receipt), one cola with two sprites waiting (urge), then the single sprite at
        // ¥2.5.
        assertEquals(4, paid.getCount());
        assertEquals("共4件商品", text(row(paid, 0), R.id.goodcountTextView));
        assertEquals(View.GONE, row(paid, 0).findViewById(R.id.tv_btn_layout).getVisibility());
        assertEquals("确认收货", text(row(paid, 1), R.id.tv_btn_action));
        assertEquals("催单", text(row(paid, 2), R.id.tv_btn_action));
        // two goods show as pictures in a row
        assertEquals(View.VISIBLE, row(paid, 2).findViewById(R.id.hsv_itemscroll).getVisibility());
        assertEquals("实付金额¥2.5", text(row(paid, 3), R.id.tv_amount));

        // Each tab builds a new page object whose adapter holds only that state's orders.
        OrderNeedPay needPay = tab(screen.tabNoPay, () -> screen.noPayOrdersView);
        assertEquals(1, needPay.adapter.getCount());
        View orderRow = row(needPay.adapter, 0);
        // An unpaid order's row holds an inner list with one row per shop.
        View shopRow = ((ListView) orderRow.findViewById(R.id.order_no_pay_items)).getAdapter().getView(0, null, null);
        assertEquals("邻家便利店", text(shopRow, R.id.provider_name_txt));
        assertEquals(COLA, text(shopRow, R.id.provider_goods_name));
        assertEquals(2, tab(screen.tabToBeShipped, () -> screen.toBeShippedOrdersView).adapter.getCount());
        OrderIsShipped toReceive = tab(screen.tabToBeReceived, () -> screen.toBeReceivedOrdersView);
        assertEquals(1, toReceive.adapter.getCount());
        assertEquals(SPRITE, text(row(toReceive.adapter, 0), R.id.goodsNameTextView));
        OrderHaveBeenReceived done = tab(screen.tabReceived, () -> screen.receivedOrdersView);
        assertEquals(1, done.adapter.getCount());
        assertEquals("共4件商品", text(row(done.adapter, 0), R.id.goodcountTextView));
    }

    @Test
    public void aPullUpLoadsTheNextPageAndAPullDownStartsAgainFromTheFirst() throws Exception {
        // Twelve sprite orders waiting for the shop plus one unpaid; a page holds ten rows, so the
        // paid list takes two pages.
        for (int i = 0; i < 12; i++) {
            place("240", SPRITE, i + 1);
        }
        place("239", COLA, 1);
        OrderSearchActivity screen = open();
        assertEquals(10, allRows(screen, R.id.mlv_data_list).getAdapter().getCount());
        // The order/getorderlist calls in order: 0 the all tab's first page, 1 its second, 2 the
        // to-be-shipped first page, 3 its second, 4 its empty third, 5 the reload.
        screen.allOrdersView.onPullUpToRefresh(screen.allOrdersView.listView);
        waitFor(() -> backend.callsTo("order/getorderlist").size() == 2);
        assertEquals("2", backend.callsTo("order/getorderlist").get(1).get("page"));
        waitFor(() -> allRows(screen, R.id.mlv_data_list).getAdapter().getCount() == 12);
        // the unpaid one was on the first page only
        assertEquals(1, allRows(screen, R.id.mlv_no_pay_list).getAdapter().getCount());

        OrderToBeShipped toShip = tab(screen.tabToBeShipped, () -> screen.toBeShippedOrdersView);
        assertEquals(10, toShip.adapter.getCount());
        toShip.onPullUpToRefresh(toShip.pullListView);
        waitFor(() -> toShip.adapter.getCount() == 12);
        // The to-be-shipped tab sends type 2; call 3 is its second page, after call 2 loaded the
        // first when the tab was tapped.
        assertEquals("2", backend.callsTo("order/getorderlist").get(3).get("type"));
        // nothing more: the list stays
        toShip.onPullUpToRefresh(toShip.pullListView);
        waitFor(() -> backend.callsTo("order/getorderlist").size() == 5);
        assertEquals("3", backend.callsTo("order/getorderlist").get(4).get("page"));
        // Any update posted after the empty page has run by now, so the count checked is final.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, toShip.adapter.getCount());
        // a pull down reloads the tab from its first page
        toShip.onPullDownToRefresh(toShip.pullListView);
        // A pull down replaces the page object instead of clearing the old one, so the wait
        // watches for a new instance.
        waitFor(() -> screen.toBeShippedOrdersView != toShip);
        assertEquals("1", backend.callsTo("order/getorderlist").get(5).get("page"));
        assertEquals(10, screen.toBeShippedOrdersView.adapter.getCount());
    }

    @Test
    public void theDetailOfAPaidOrderShowsItsGoodsDeliveryAndRecordsAndCancelsIt() throws Exception {
        String id = place("240", COLA, 1, SPRITE, 2);
        OrderSearchActivity screen = open();
        OrderToBeShipped toShip = tab(screen.tabToBeShipped, () -> screen.toBeShippedOrdersView);
        row(toShip.adapter, 0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        // The to-be-shipped tab starts the detail with request code 2; the unpaid tab uses 1 and
        // the all tab 0.
        assertEquals(2, opened.requestCode);
        OrderDetailActivity detail = detail(opened.intent);
        // A paid order's detail is asked for by its shop part id, the order id plus -1.
        assertEquals(id + "-1", backend.callsTo("order/getorderdetail").get(0).get("tallorderid"));
        assertEquals("订单号：" + id + "-1", detail.mOrderNum.getText().toString());
        assertEquals("邻家便利店", detail.mTxtShopName.getText().toString());
        assertEquals("商家电话：010-66000001", detail.mTxtPhone.getText().toString());
        assertEquals(2, detail.mListOrderGoods.getAdapter().getCount());
        View sprite = detail.mListOrderGoods.getAdapter().getView(1, null, null);
        assertEquals("¥2.5", text(sprite, R.id.TV_order_detail_good_price));
        assertEquals("×2", text(sprite, R.id.TV_order_detail_good_count));
        assertEquals("到店自提", detail.mTxtDeliveryMethod.getText().toString());
        assertEquals("小店自提地址", detail.mTxtAddr.getText().toString());
        assertEquals("和平路12号", detail.mTxtFullAddr.getText().toString());
        assertEquals("010-66000001", detail.mTxtUserPhone.getText().toString());
        assertEquals("货到付款", detail.mTxtPayMethod.getText().toString());
        // ¥8 is one cola at ¥3 plus two sprites at ¥2.5.
        assertEquals("¥8", detail.mTxtTotal.getText().toString());
        assertEquals("订单已提交", text(detail.mListOrderLogistics.getAdapter().getView(0, null, null), R.id.goods_sku));
        // waiting for the shop: it may only be cancelled
        assertEquals(View.GONE, detail.mBtnOk.getVisibility());

        detail.mBtnCancel.performClick();
        confirm("确定要取消该订单吗？");
        answer(screen, opened, detail);
        assertEquals("订单取消成功", told());
        // cancelorder gets type 1 for a paid shop part, and the backend then marks that part, not
        // the whole order, as cancelled.
        assertEquals("1", backend.callsTo("order/cancelorder").get(0).get("type"));
        assertEquals("cancelled", order(id).getJSONArray("shops").getJSONObject(0).getString("state"));
        // the tab is loaded again, without it
        waitFor(() -> screen.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("暂无订单", screen.emptyHintText.getText().toString());
        // A badge whose count drops to zero is made invisible but keeps its place.
        assertEquals(View.INVISIBLE, screen.toBeShippedBadge.getVisibility());
        // the detail records it
        detail = detail(new Intent().putExtra("is_pay", true).putExtra("oder_id", id + "-1"));
        assertEquals("订单已取消", text(detail.mListOrderLogistics.getAdapter().getView(0, null, null), R.id.goods_sku));
        assertEquals("删除订单", detail.mBtnOk.getText().toString());
    }

    @Test
    public void theDetailOfAShippedOrderShowsItsWaybillAndConfirmsReceipt() throws Exception {
        String id = place("240", SPRITE, 1);
        ship(id);
        OrderSearchActivity screen = open();
        OrderIsShipped toReceive = tab(screen.tabToBeReceived, () -> screen.toBeReceivedOrdersView);
        row(toReceive.adapter, 0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        OrderDetailActivity detail = detail(opened.intent);
        // A shipped part shows its waybill, and the logistics name drops the bracketed part that
        // ship set.
        assertEquals("快递单号", detail.mTxtDeliveryName.getText().toString());
        assertEquals("SF1001", detail.mTxtDeliveryNum.getText().toString());
        assertEquals("顺丰速运", detail.mTxtLogisName.getText().toString());
        // newest record first
        assertEquals("商家已发货", text(detail.mListOrderLogistics.getAdapter().getView(0, null, null), R.id.goods_sku));
        assertEquals("确认收货", detail.mBtnOk.getText().toString());
        assertEquals(View.GONE, detail.mBtnCancel.getVisibility());

        detail.mBtnOk.performClick();
        confirm("确定要签收订单吗？");
        answer(screen, opened, detail);
        assertEquals("订单确认收货成功", told());
        assertEquals("received", order(id).getJSONArray("shops").getJSONObject(0).getString("state"));
        // The confirmed order now lists on the received tab.
        OrderHaveBeenReceived done = tab(screen.tabReceived, () -> screen.receivedOrdersView);
        assertEquals(1, done.adapter.getCount());
    }

    @Test
    public void urgingAnOrderWaitingForTheShopCallsTheShop() throws Exception {
        place("240", SPRITE, 1);
        OrderSearchActivity screen = open();
        OrderToBeShipped toShip = tab(screen.tabToBeShipped, () -> screen.toBeShippedOrdersView);
        row(toShip.adapter, 0).findViewById(R.id.tv_btn_action).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        assertEquals("联系商家催单", text(choices.getWindow().getDecorView(), R.id.title));
        // The choices dialog lists the ways to urge; its first line is a call to the shop's phone.
        TextView call = (TextView) ((ViewGroup) choices.findViewById(R.id.list_view)).getChildAt(0);
        assertEquals("联系商家：010-66000001", call.getText().toString());
        call.performClick();
        // Tapping it asks again with the number as the question, and only then is the call intent
        // started.
        confirm("010-66000001");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:010-66000001", dial.getDataString());
    }

    @Test
    public void confirmingReceiptFromTheListMovesTheOrderToReceived() throws Exception {
        String id = place("240", SPRITE, 1);
        ship(id);
        OrderSearchActivity screen = open();
        OrderIsShipped toReceive = tab(screen.tabToBeReceived, () -> screen.toBeReceivedOrdersView);
        row(toReceive.adapter, 0).findViewById(R.id.tv_btn_action).performClick();
        confirm("确定收货吗？");
        // Confirming from the list reloads the tab with no detail involved, so the wait is for a
        // new page object.
        waitFor(() -> screen.toBeReceivedOrdersView != toReceive);
        assertEquals("订单确认收货成功", told());
        assertEquals(0, screen.toBeReceivedOrdersView.adapter.getCount());
        assertEquals("received", order(id).getJSONArray("shops").getJSONObject(0).getString("state"));
    }

    /** The first shop row of an unpaid order's row, where a tap opens the order. */
    private static View shopRow(View orderRow) {
        return ((ListView) orderRow.findViewById(R.id.order_no_pay_items)).getAdapter().getView(0, null, null);
    }

    @Test
    public void theDetailOfAnUnpaidOrderShowsItsShopsAndCancelsItOutOfTheUnpaidList() throws Exception {
        String id = place("239", COLA, 2, SPRITE, 1);
        OrderSearchActivity screen = open();
        OrderNeedPay needPay = tab(screen.tabNoPay, () -> screen.noPayOrdersView);
        shopRow(row(needPay.adapter, 0)).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        // The unpaid tab opens the detail with request code 1.
        assertEquals(1, opened.requestCode);
        OrderDetailActivity detail = detail(opened.intent);
        // An unpaid order's detail is asked for by the whole order id, without the part suffix,
        // through its own endpoint.
        assertEquals(id, backend.callsTo("order/getnopayorderdetail").get(0).get("tallorderid"));
        // Goods are grouped by shop: one group holding the two goods, while the flat goods list
        // used for paid parts is hidden.
        assertEquals(1, detail.mListOrderInfos.getExpandableListAdapter().getGroupCount());
        assertEquals(2, detail.mListOrderInfos.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(View.GONE, detail.mListOrderGoods.getVisibility());
        assertEquals("支付宝支付", detail.mTxtPayMethod.getText().toString());
        // ¥8.5 is two colas at ¥3 plus one sprite at ¥2.5.
        assertEquals("¥8.5", detail.mTxtTotal.getText().toString());
        assertEquals("订单已提交，等待付款", text(detail.mListOrderLogistics.getAdapter().getView(0, null, null), R.id.goods_sku));
        assertEquals("去支付", detail.mBtnOk.getText().toString());

        detail.mBtnCancel.performClick();
        confirm("确定要取消该订单吗？");
        answer(screen, opened, detail);
        assertEquals("订单取消成功", told());
        // An unpaid order is cancelled with type 0, and the backend marks the order itself rather
        // than a shop part.
        assertEquals("0", backend.callsTo("order/cancelorder").get(0).get("type"));
        assertEquals("cancelled", order(id).getString("state"));
        waitFor(() -> screen.noPayOrdersView != needPay);
        assertEquals(0, screen.noPayOrdersView.adapter.getCount());
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        assertEquals(View.INVISIBLE, screen.noPayBadge.getVisibility());
        // all still lists it, cancelled
        tab(screen.tabAll, () -> screen.allOrdersView);
        assertEquals("已取消", text(row(allRows(screen, R.id.mlv_no_pay_list).getAdapter(), 0), R.id.action_button));
    }

    @Test
    public void aCancelledOrderIsDeletedFromItsDetailAndLeavesTheLists() throws Exception {
        String id = place("239", COLA, 1);
        // Set straight in the backend data, so the order opens already cancelled.
        order(id).put("state", "cancelled");
        OrderSearchActivity screen = open();
        shopRow(row(allRows(screen, R.id.mlv_no_pay_list).getAdapter(), 0)).performClick();
        // the all tab opens the detail with request code 0 and takes its answer back
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(0, opened.requestCode);
        OrderDetailActivity detail = detail(opened.intent);
        assertEquals(View.GONE, detail.mBtnCancel.getVisibility());
        assertEquals("删除订单", detail.mBtnOk.getText().toString());

        detail.mBtnOk.performClick();
        confirm("确定要删除该订单吗？");
        waitFor(detail::isFinishing);
        // The backend keeps the order but flags it as deleted.
        assertTrue(order(id).getBooleanValue("deleted"));
        // Kept so the wait below can tell that the answer made the all tab reload.
        OrderAll before = screen.allOrdersView;
        answer(screen, opened, detail);
        // The detail answers 2 under oder_cancel for a deletion.
        assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("oder_cancel", -1));
        waitFor(() -> screen.allOrdersView != before);
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        assertEquals("暂无订单", screen.emptyHintText.getText().toString());
    }

    /** The unpaid tab's first order paid from its detail: Alipay's answer, as it is broadcast. */
    private Intent payFromDetail(OrderSearchActivity screen, OrderNeedPay needPay) throws Exception {
        // Opens the first unpaid row's detail and taps its pay button; the payment outcome arrives
        // as a payResult broadcast, which is polled for, and the first such broadcast is returned.
        shopRow(row(needPay.adapter, 0)).performClick();
        OrderDetailActivity detail = detail(shadowOf(screen).getNextStartedActivityForResult().intent);
        detail.mBtnOk.performClick();
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "payResult".equals(i.getAction())));
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "payResult".equals(i.getAction())).findFirst().get();
    }

    @Test
    public void payingAnUnpaidOrderGoesToItsPaymentChannel() throws Exception {
        // Rows are newest first, so the web order is row 1 and the Alipay order row 0, the one
        // payFromDetail opens.
        String web = place("237", COLA, 1);
        String alipay = place("239", SPRITE, 1);
        OrderSearchActivity screen = open();
        OrderNeedPay needPay = tab(screen.tabNoPay, () -> screen.noPayOrdersView);
        // the web payment page of the order, from the list
        row(needPay.adapter, 1).findViewById(R.id.action_button).performClick();
        Intent page = nextStarted();
        assertEquals(LKLWapPayActivity.class.getName(), screen(page));
        // The web page gets its address in the payurl extra, built from the backend URL and the
        // order id.
        assertEquals(backend.url() + "pay/wap?orderId=" + web, page.getStringExtra("payurl"));
        // Alipay, from the detail: it answers not paid, and the order stays unpaid
        Intent result = payFromDetail(screen, needPay);
        // Without payNextPaid the broadcast carries state false, and the backend order stays
        // unpaid.
        assertFalse(result.getBooleanExtra("state", true));
        assertEquals("unpaid", order(alipay).getString("state"));
    }

    @Test
    public void anUnpaidOrderPaidFromItsDetailWaitsForItsShop() throws Exception {
        String id = place("239", COLA, 1);
        // With this call before paying, the broadcast's state is true and it names the paid order.
        com.alipay.sdk.app.PayTask.payNextPaid();
        OrderSearchActivity screen = open();
        OrderNeedPay needPay = tab(screen.tabNoPay, () -> screen.noPayOrdersView);
        Intent result = payFromDetail(screen, needPay);
        assertTrue(result.getBooleanExtra("state", false));
        assertEquals(id, result.getStringExtra("orderId"));
        // Alipay told the server: the order waits for its shop, with the payment's record
        OrderToBeShipped toShip = tab(screen.tabToBeShipped, () -> screen.toBeShippedOrdersView);
        assertEquals(1, toShip.adapter.getCount());
        // The part's detail now starts with the payment's record.
        OrderDetailActivity paid = detail(new Intent().putExtra("is_pay", true).putExtra("oder_id", id + "-1"));
        assertEquals("订单已支付", text(paid.mListOrderLogistics.getAdapter().getView(0, null, null), R.id.goods_sku));
    }

    @Test
    public void aGoodsNameSearchSuggestsTheNamesAndListsTheirOrdersPageByPage() throws Exception {
        // Three of the four orders hold cola: one unpaid and two paid.
        place("239", COLA, 1);
        place("240", COLA, 2, SPRITE, 1);
        place("240", SPRITE, 3);
        place("240", COLA, 3);
        OrderSearchActivity screen = open();
        screen.searchIcon.performClick();
        assertEquals(View.VISIBLE, screen.searchLayout.getVisibility());
        // the phone reports the focused box, as Robolectric does not
        shadowOf(screen).setCurrentFocus(screen.searchEditText);
        screen.searchEditText.setText("乐");
        screen.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> screen.searchNameView != null);
        assertEquals(View.VISIBLE, screen.searchResultLayout.getVisibility());
        // Suggestions are distinct goods names, so several cola orders still give a single row.
        assertEquals(1, screen.searchNameView.adapter.getCount());
        View name = row(screen.searchNameView.adapter, 0);
        assertEquals(COLA, text(name, R.id.text1));

        name.performClick();
        waitFor(() -> screen.orderSearchView != null);
        // Tapping a suggestion searches orders by that exact name.
        assertEquals(COLA, backend.callsTo("order/getsearchorderlist").get(0).get("goodsname"));
        ListView results = screen.orderSearchView.pullListView.getRefreshableView();
        shadowOf(Looper.getMainLooper()).idle();
        // Results use the same two lists as the all tab, with unpaid above paid.
        ListView noPay = (ListView) results.findViewById(R.id.mlv_no_pay_list), paid = (ListView) results.findViewById(R.id.mlv_data_list);
        // a page of ten holds all of them, the newest first
        assertEquals("10", backend.callsTo("order/getsearchorderlist").get(0).get("pageSize"));
        assertEquals(1, noPay.getAdapter().getCount());
        assertEquals(2, paid.getAdapter().getCount());
        // The newest cola order is the three-cola one.
        assertEquals("共3件商品", text(row(paid.getAdapter(), 0), R.id.goodcountTextView));
        // A second page is requested but brings no rows, so both counts stay as they were.
        screen.orderSearchView.onPullUpToRefresh(screen.orderSearchView.pullListView);
        waitFor(() -> backend.callsTo("order/getsearchorderlist").size() == 2);
        assertEquals("2", backend.callsTo("order/getsearchorderlist").get(1).get("page"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, paid.getAdapter().getCount());
        assertEquals(1, noPay.getAdapter().getCount());

        // a name that no order holds finds none; the cancel goes back to the tabs
        screen.searchEditText.setText("牛奶");
        screen.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name no order holds empties the suggestion adapter.
        waitFor(() -> screen.searchNameView.adapter.getCount() == 0);
        // Tapping the search box's cancel brings the history back and hides the results.
        screen.searchBox.performClick();
        assertEquals(View.VISIBLE, screen.searchHistoryLayout.getVisibility());
        assertEquals(View.GONE, screen.searchResultLayout.getVisibility());
    }

    @Test
    public void aMoveFromAStateTheOrderHasLeftMeanwhileIsRefused() throws Exception {
        String id = place("240", COLA, 1);
        // Opened as waiting for the shop (oder_state 2); the part is shipped only afterwards, so
        // the detail shows a state the backend has already left.
        OrderDetailActivity waiting = detail(new Intent().putExtra("is_pay", true).putExtra("oder_id", id + "-1").putExtra("oder_state", 2));
        ship(id);
        waiting.mBtnCancel.performClick();
        confirm("确定要取消该订单吗？");
        // The backend refuses a move from a state the part has left; the detail shows a toast and
        // stays open.
        waitFor(() -> "取消订单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(waiting.isFinishing());
        assertEquals("shipped", order(id).getJSONArray("shops").getJSONObject(0).getString("state"));

        OrderDetailActivity shipped = detail(new Intent().putExtra("is_pay", true).putExtra("oder_id", id + "-1").putExtra("oder_state", 3));
        // Likewise the shipped detail acts on a part that is already received.
        order(id).getJSONArray("shops").getJSONObject(0).put("state", "received");
        shipped.mBtnOk.performClick();
        confirm("确定要签收订单吗？");
        waitFor(() -> "确认收货失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shipped.isFinishing());
        // one record for the shipping only: the refused moves left none
        assertEquals(1, order(id).getJSONArray("shops").getJSONObject(0).getJSONArray("logs").size());
    }

    @Test
    public void aDetailThatCannotBeLoadedShowsTheFailureAndItsRetryLoadsIt() throws Exception {
        String id = place("239", COLA, 1);
        Intent opened = new Intent().putExtra("is_pay", false).putExtra("oder_id", id).putExtra("oder_state", 1);
        // the login has lapsed at the server
        backend.data.getJSONArray("users").getJSONObject(0).put("token", "t-0");
        // With the tokens no longer matching, the load fails and the failure view replaces the
        // content.
        OrderDetailActivity detail = detail(opened);
        assertEquals(View.VISIBLE, detail.mFialView.getVisibility());
        assertEquals(View.GONE, detail.mViewContent.getVisibility());
        backend.data.getJSONArray("users").getJSONObject(0).put("token", "t-9");
        // The retry reloads with the restored token, and an unpaid detail's data lands in
        // nopayOrderDetail.
        detail.mBtnErr.performClick();
        waitFor(() -> detail.nopayOrderDetail != null);
        assertEquals(View.GONE, detail.mFialView.getVisibility());
        assertEquals("去支付", detail.mBtnOk.getText().toString());

        // another user's order is not to be had, nor listed
        backend.data.getJSONArray("users").add(new JSONObject().fluentPut("mobile", "13900000000").fluentPut("token", "t-2"));
        ApplicationEx.getInstance().getSessionUser().setMobile("13900000000");
        ApplicationEx.getInstance().getSessionUser().setAccessToken("t-2");
        assertEquals(View.VISIBLE, detail(opened).mFialView.getVisibility());
        OrderSearchActivity screen = open();
        waitFor(() -> screen.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, screen.noPayBadge.getVisibility());
    }

    @Test
    public void offlineATabShowsTheRetryWhichLoadsTheTabLastChosen() throws Exception {
        place("240", COLA, 1);
        OrderSearchActivity screen = open();
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network, tapping a tab shows the retry hint and sends nothing, which the
        // unchanged call count shows.
        shadowOf(net).setActiveNetworkInfo(null);
        int calls = backend.calls.size();
        screen.tabToBeShipped.performClick();
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        assertEquals("网络不可用，请点击重试", screen.emptyHintText.getText().toString());
        assertEquals(calls, backend.calls.size());

        shadowOf(net).setActiveNetworkInfo(online);
        // Back online, the retry loads the tab tapped last, to-be-shipped with type 2, rather than
        // the all tab that call 0 loaded.
        screen.refreshButton.performClick();
        waitFor(() -> screen.toBeShippedOrdersView != null);
        assertEquals("2", backend.callsTo("order/getorderlist").get(1).get("type"));
        assertEquals(1, screen.toBeShippedOrdersView.adapter.getCount());
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());
    }
}
