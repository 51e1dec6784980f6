/*
 * Covers the shop screen: the category menu and its goods list, the plus and minus counters, the
 * goods detail popup for goods with properties and stock, the login step before payment, and shops
 * that are far, unknown or closed. open builds the screen for a psam and waits until either its
 * goods or its not-found view appear. counter and confirm tap and then advance the main looper.
 * The cart lives in SideApplication, so it survives the screen being destroyed, and the payment
 * screen and the server totals read from it. closedWhileHeld holds one backend answer until the
 * screen has been destroyed, so that answer and those that follow arrive at a dead screen.
 */
package com.fenvetix.side.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.http.IHttpRequestEvents;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.business.order.OrderPaymentActivity;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.home.bll.LKLHomeMenuRequest;
import com.fenvetix.support.AppTest;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ShopDetailTest extends AppTest {

    @Before
    public void atHome() {
        // Every test starts with a location, because the shop screen's requests and its far or
        // near check depend on it.
        SideApplication.getInstance().setLocation(new MyLocation(39.915, 116.404, "和平路"));
    }

    @Test
    public void aShopShowsItsCategoriesAndACategoryShowsItsGoods() throws Exception {
        // open returns only after the goods have loaded, so the menu and goods counts below are
        // already final.
        ShopDetailActivity shop = open("P0001").get();
        assertEquals("邻家便利店", shop.shopName.getText().toString());
        // the category without sub-categories is left out
        assertEquals(2, shop.shopMenuAdapter.getGroupCount());
        // Child 1 of group 0 is the juice sub-category.
        assertEquals("果汁", shop.shopMenuAdapter.getChildItem(0, 1).getVirtualcatedisc());
        assertEquals(5, shop.goodsAdapter.getCount());

        // Position 2 is the flattened index in the expandable menu. Clicking it reloads the goods
        // for that sub-category, and only orange juice is left.
        shop.goodsMenu.performItemClick(null, 2, 0);
        waitFor(() -> shop.goodsAdapter.getCount() == 1);
        assertEquals("橙汁 1L", goods(shop, 0).goodsName);
        // Call 0 was the initial load, so call 1 is the one triggered by the click and carries
        // both the sub-category and its parent category.
        assertEquals("1012", backend.callsTo("shop/shopgoodsinfo").get(1).get("lastVirtualCatId"));
        assertEquals("101", backend.callsTo("shop/shopgoodsinfo").get(1).get("categoryId"));
    }

    @Test
    public void plusAndMinusChangeTheCartWhichOutlivesTheScreen() throws Exception {
        // The controller is kept so the screen can be driven through its full teardown before it
        // is reopened.
        ActivityController<ShopDetailActivity> screen = open("P0001");
        ShopDetailActivity shop = screen.get();
        // Paying is off while the cart is empty.
        assertFalse(shop.btn_ok.isEnabled());
        // Two of row 0 and one of row 1 total 8.5. After one minus on row 0 the total is 5.5, so
        // row 0 costs 8.5 − 5.5 = 3 and row 1 costs 2.5.
        counter(shop, 0, R.id.cicle_add_btn);
        counter(shop, 0, R.id.cicle_add_btn);
        counter(shop, 1, R.id.cicle_add_btn);
        waitFor(() -> "3".contentEquals(shop.tv_count.getText()));
        assertEquals("共￥8.5", shop.detail_price.getText().toString());
        assertTrue(shop.btn_ok.isEnabled());

        counter(shop, 0, R.id.cicle_sub_btn);
        waitFor(() -> "2".contentEquals(shop.tv_count.getText()));
        List<GoodsBean> cart = SideApplication.getInstance().getCartGoods();
        // Two lines remain, each with a quantity of 1, and each is stamped with the shop's psam.
        assertEquals(2, cart.size());
        assertEquals(1, cart.get(0).chooseCount);
        assertEquals("P0001", cart.get(0).selectPsam);
        // the server's totals of this cart, as the payment screen asks for them: below the shop's
        // free-freight amount, so its freight is added
        JSONObject totals = serverTotals(cart);
        // 5.50 of goods is below the free-freight amount, so 5.00 freight is added, giving 10.50.
        assertEquals("5.50", totals.getString("goodsTotalPrice"));
        assertEquals("5.00", totals.getString("freightPrice"));
        assertEquals("10.50", totals.getString("totalPrice"));
        // The screen is destroyed, and reopening it shows that the cart kept in SideApplication is
        // restored into the counters and the total.
        screen.pause().stop().destroy();

        ShopDetailActivity again = open("P0001").get();
        assertEquals("2", again.tv_count.getText().toString());
        assertEquals("共￥5.5", again.detail_price.getText().toString());
        assertEquals("1", ((TextView) row(again, 0).findViewById(R.id.cicle_num_text)).getText().toString());
    }

    @Test
    public void theGoodsDetailAddsTheChosenPropertyAndQuantity() throws Exception {
        ShopDetailActivity shop = open("P0001").get();
        // Row 4 has properties and skus, so its plus opens the detail popup instead of adding
        // straight away. The test waits until the property choices appear inside it.
        counter(shop, 4, R.id.cicle_add_btn);
        waitFor(() -> shop.cartPopWindow != null && shop.cartPopWindow.isShowing()
                && shop.cartPopWindow.contentView.findViewById(R.id.select_radios) != null);
        View popup = shop.cartPopWindow.contentView;
        // the list's sku is chosen at first; another flavour is picked, two of it
        assertTrue(((CheckBox) withText(popup, "草莓")).isChecked());
        withText(popup, "葡萄").performClick();
        // Choosing grape switches the shown price to that sku's 4.5.
        assertEquals("￥4.5", ((TextView) popup.findViewById(R.id.goodsdetail_price)).getText().toString());
        withText(popup, "+").performClick();
        confirm(popup);
        waitFor(() -> "2".contentEquals(shop.tv_count.getText()) && !shop.cartPopWindow.isShowing());

        assertFalse(shop.cartPopWindow.isShowing());
        GoodsBean line = SideApplication.getInstance().getCartGoods().get(0);
        // The cart line keeps the chosen sku with its price and quantity, so 2 × 4.5 gives the
        // total 9.
        assertEquals("10052", line.skuId);
        assertEquals(2, line.chooseCount);
        assertEquals(4.5, line.goodsSalePrice, 0.001);
        assertEquals("共￥9", shop.detail_price.getText().toString());

        // on to the payment: its totals are asked for the chosen sku
        ApplicationEx.getInstance().getSessionUser().setAccessToken("token-1");
        shop.btn_ok.performClick();
        // The payment screen is built from the intent that was started, and it posts the cart to
        // cart/calculate. The posted line carries the sku that was chosen and channel 10.
        Robolectric.buildActivity(OrderPaymentActivity.class, nextStarted()).setup();
        waitFor(() -> !backend.callsTo("cart/calculate").isEmpty());
        JSONObject posted = com.alibaba.fastjson.JSON.parseArray(backend.callsTo("cart/calculate").get(0).get("cartList")).getJSONObject(0);
        assertEquals("10052", posted.getString("skuId"));
        assertEquals("10", posted.getString("channelId"));
    }

    @Test
    public void theGoodsDetailRefusesMoreThanTheSkuHasInStock() throws Exception {
        ShopDetailActivity shop = open("P0001").get();
        counter(shop, 4, R.id.cicle_add_btn);
        waitFor(() -> shop.cartPopWindow != null && shop.cartPopWindow.contentView.findViewById(R.id.select_radios) != null);
        View popup = shop.cartPopWindow.contentView;
        withText(popup, "葡萄").performClick();
        // One piece is there from the start, and three more taps push against a stock of three.
        for (int i = 0; i < 3; i++) {
            withText(popup, "+").performClick();
        }
        // three in stock: the fourth is refused while choosing
        TextView number = (TextView) ((ViewGroup) withText(popup, "+").getParent()).getChildAt(1);
        assertEquals("3", number.getText().toString());
        confirm(popup);
        waitFor(() -> !shop.cartPopWindow.isShowing());
        assertEquals(3, SideApplication.getInstance().getCartGoods().get(0).chooseCount);

        // with three in the cart, no more can be added
        counter(shop, 4, R.id.cicle_add_btn);
        waitFor(() -> shop.cartPopWindow.isShowing() && shop.cartPopWindow.contentView.findViewById(R.id.select_radios) != null);
        View second = shop.cartPopWindow.contentView;
        withText(second, "葡萄").performClick();
        confirm(second);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> withText(d.getWindow().getDecorView(), "库存不足") != null));

        assertTrue(shop.cartPopWindow.isShowing());
        assertEquals(3, SideApplication.getInstance().getCartGoods().get(0).chooseCount);
    }

    @Test
    public void withTwoPropertiesAFlavourLeavesOnlyTheSizesSoldWithIt() throws Exception {
        // Before the screen opens, the fixture goods at index 4 gets a second property, 规格. Each
        // skuIdStr pairs a value of key 10 with a value of key 11, so 102 is sold only with 112.
        JSONObject sweets = backend.data.getJSONArray("goods").getJSONObject(4);
        sweets.getJSONArray("properties").add(com.alibaba.fastjson.JSON.parseObject("{\"propertyKeyId\":\"11\",\"propertyName\":\"规格\","
                + "\"propertyValues\":[{\"propertyValueId\":\"111\",\"propertyValue\":\"小袋\"},{\"propertyValueId\":\"112\",\"propertyValue\":\"大袋\"}]}"));
        sweets.getJSONArray("skus").getJSONObject(0).put("skuIdStr", "10:101,11:111");
        sweets.getJSONArray("skus").getJSONObject(1).put("skuIdStr", "10:102,11:112");
        ShopDetailActivity shop = open("P0001").get();
        counter(shop, 4, R.id.cicle_add_btn);
        waitFor(() -> shop.cartPopWindow != null && shop.cartPopWindow.contentView.findViewById(R.id.select_radios) != null);
        View popup = shop.cartPopWindow.contentView;
        withText(popup, "葡萄").performClick();
        // Once 葡萄 is chosen, only the size some sku pairs with it stays enabled: 大袋 and not 小袋.
        assertFalse(withText(popup, "小袋").isEnabled());
        assertTrue(withText(popup, "大袋").isEnabled());
    }

    @Test
    public void theGoodsDetailScreenShowsTheGoodsOnceLoaded() throws Exception {
        ShopDetailActivity shop = open("P0001").get();
        // The detail screen gets the list's own goods bean as its goods_bean extra.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("goods_bean", goods(shop, 4))).setup().get();
        // The content stays hidden until the details load.
        waitFor(() -> detail.mRlContent.getVisibility() == View.VISIBLE);
        assertEquals("果汁软糖", detail.mTvGoodsName.getText().toString());
        assertEquals("￥4", detail.mTvPrice.getText().toString());
        assertEquals("水果味软糖，多种口味", detail.mIntroduce.getText().toString());
    }

    @Test
    public void theCounterStopsAtTheStockAndSoldOutGoodsHaveNone() throws Exception {
        ShopDetailActivity shop = open("P0001").get();
        // Row 1 has two in stock, so the third tap does not add anything.
        for (int i = 0; i < 3; i++) {
            counter(shop, 1, R.id.cicle_add_btn);
        }
        waitFor(() -> "2".contentEquals(shop.tv_count.getText()));
        assertEquals(2, SideApplication.getInstance().getCartItemCount(goods(shop, 1)));
        // 苏打饼干 has no stock
        assertEquals(View.INVISIBLE, row(shop, 3).findViewById(R.id.storeView).getVisibility());
        assertEquals(View.VISIBLE, row(shop, 3).findViewById(R.id.soldOutIcon).getVisibility());
    }

    @Test
    public void payingNeedsGoodsAndALoginAndThenOpensThePayment() throws Exception {
        ShopDetailActivity shop = open("P0001").get();
        // The cart bar refuses an empty cart with a toast and starts nothing.
        shop.gouwuche_layout.performClick();
        assertEquals("购物不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        counter(shop, 0, R.id.cicle_add_btn);
        waitFor(() -> shop.btn_ok.isEnabled());
        shop.btn_ok.performClick();
        // Goods in the cart but no token: paying starts the login for a result, with request code
        // 3000.
        ShadowActivity.IntentForResult forResult = shadowOf(shop).getNextStartedActivityForResult();
        Intent login = forResult.intent;
        assertEquals("com.fenvetix.side.activity.usercenter.LoginActivity", screen(login));
        assertEquals(3000, forResult.requestCode);

        // back from the login with the login's result code: on to the payment
        ApplicationEx.getInstance().getSessionUser().setAccessToken("token-1");
        shadowOf(shop).receiveResult(login, 666, new Intent());
        assertEquals("com.fenvetix.side.activity.business.order.OrderPaymentActivity", screen(nextStarted()));

        // Once logged in, paying goes straight to the payment screen.
        shop.btn_ok.performClick();
        assertEquals("com.fenvetix.side.activity.business.order.OrderPaymentActivity", screen(nextStarted()));
    }

    @Test
    public void aShopTooFarOrUnknownShowsNotFoundAndAClosedOneWarnsAndSellsNothing() throws Exception {
        // A far shop shows not-found, hides the shopping view, and never asks for its menu.
        ShopDetailActivity far = open("P0003").get();
        waitFor(() -> far.shopNotFindView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, far.shoppingView.getVisibility());
        assertTrue(backend.callsTo("shop/goodsvirtualcate").isEmpty());

        ShopDetailActivity unknown = open("P9999").get();
        waitFor(() -> unknown.shopNotFindView.getVisibility() == View.VISIBLE);
        // An unknown psam leaves the default title in place.
        assertEquals("店铺详情", unknown.shopName.getText().toString());

        // A closed shop shows a dialog saying it takes no orders, and its rows have no counter.
        ShopDetailActivity closed = open("P0002").get();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.id_text_context) != null
                && "该小店休息中，不接受订单".contentEquals(((TextView) d.findViewById(R.id.id_text_context)).getText())));
        assertEquals(View.INVISIBLE, row(closed, 0).findViewById(R.id.storeView).getVisibility());
    }

    @Test
    public void goodsThatArriveAfterTheShopWasClosedFindItsProgressGone() throws Exception {
        closedWhileHeld("shop/shopgoodsinfo", new JSONObject().fluentPut("goodsList", new com.alibaba.fastjson.JSONArray()));
    }

    @Test
    public void shopInfoThatArrivesAfterTheShopWasClosedShowsNoProgressForWhatItLoads() throws Exception {
        // The fixture shop is cloned so that setting isFar 0 on the held answer leaves the shared
        // data unchanged.
        JSONObject shop = (JSONObject) backend.data.getJSONArray("shops").getJSONObject(0).clone();
        closedWhileHeld("shop/shopinfo", shop.fluentPut("isFar", 0));
    }

    /** Back while the endpoint's answer is held; the answer then comes to the closed screen. */
    private void closedWhileHeld(String path, JSONObject answer) throws Exception {
        // The latch holds the endpoint's answer on the backend's thread until the screen is gone.
        // The 10-second bound keeps a stuck test from hanging forever.
        CountDownLatch left = new CountDownLatch(1);
        backend.endpoint(path, call -> {
            try {
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the answer is still returned.
                Thread.currentThread().interrupt();
            }
            return answer;
        });
        ActivityController<ShopDetailActivity> screen = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("psam", "P0001")).setup();
        // Back is pressed only after the request has reached the backend, so its answer really
        // does arrive late.
        waitFor(() -> !backend.callsTo(path).isEmpty());
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // Releasing the latch lets the held answer return, now to a screen that has already been
        // destroyed.
        left.countDown();
        // the shop info's answer loads the menu, whose answer loads the goods
        waitFor(() -> !backend.callsTo("shop/shopgoodsinfo").isEmpty());
        // The pause gives late callbacks time to post, and idle then runs them. No assertion
        // follows, so the test fails only if handling those late answers throws.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Waits for whichever ending comes first: not-found for far or unknown shops, or a non-empty
     * goods list.
     */
    private ActivityController<ShopDetailActivity> open(String psam) throws Exception {
        ActivityController<ShopDetailActivity> controller = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("psam", psam)).setup();
        ShopDetailActivity shop = controller.get();
        waitFor(() -> shop.shopNotFindView.getVisibility() == View.VISIBLE || shop.goodsAdapter.getCount() > 0);
        return controller;
    }

    /**
     * Asks for the server's totals of the given cart directly, with the same line fields the app
     * sends and ishome 1, under a fixed phone number.
     */
    private JSONObject serverTotals(List<GoodsBean> cart) throws Exception {
        JSONArray lines = new JSONArray();
        for (GoodsBean goods : cart) {
            lines.put(new org.json.JSONObject().put("goodsId", goods.goodsId).put("skuId", goods.skuId)
                    .put("psam", goods.selectPsam).put("num", goods.chooseCount).put("ishome", 1));
        }
        // A one-slot array carries the answer out of the anonymous callback, whose captured locals
        // must be effectively final.
        final Object[] result = new Object[1];
        BusinessRequest request = LKLHomeMenuRequest.requestCartCalculate(app, lines, null, "13800000000");
        request.setRequestEvents(new IHttpRequestEvents() {
            @Override
            public void onSuccess(HttpRequest request) {
                result[0] = request.getResponse().getResultData();
            }
        });
        request.execute();
        // Only onSuccess fills the slot, so the wait ends only on a successful answer.
        waitFor(() -> result[0] != null);
        return (JSONObject) result[0];
    }

    private static GoodsBean goods(ShopDetailActivity shop, int position) {
        return (GoodsBean) shop.goodsAdapter.getItem(position);
    }

    /**
     * Builds a fresh row view, using the inner ListView of the refreshable list as its parent.
     */
    private static View row(ShopDetailActivity shop, int position) {
        ListView list = (ListView) shop.goodsList.getRefreshableView();
        return shop.goodsAdapter.getView(position, null, list);
    }

    /** A tap on the +/- of a goods row, then the looper runs until the app is idle. */
    private static void counter(ShopDetailActivity shop, int position, int button) throws Exception {
        row(shop, position).findViewById(button).performClick();
        waitFor(() -> true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** A tap on the goods detail's confirm; the looper then runs so the next tap is not debounced away. */
    private static void confirm(View popup) {
        popup.findViewById(R.id.cart_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * Depth-first search that returns the first TextView in child order whose text equals the
     * given one, or null if none matches. It is package-private so other tests in this package can
     * use it.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
