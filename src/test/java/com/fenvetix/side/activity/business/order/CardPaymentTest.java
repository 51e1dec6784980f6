package com.fenvetix.side.activity.business.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.business.pay.PayResultActivity;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.home.bean.OrderPayBean;
import com.fenvetix.side.activity.home.ui.ShopDetailActivity;
import com.fenvetix.side.host.CashierActivity;
import com.fenvetix.support.AppTest;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.Backend;

/** The card reader channel of the checkout: the identity check, then the order's bill. */
public class CardPaymentTest extends AppTest {

    static final String MOBILE = "13800000000";

    @Test
    public void theCardReaderChecksTheUserAndTheCashierAnswersTheOrdersBillUnpaid() throws Exception {
        SideApplication.getInstance().setLocation(new MyLocation(39.915, 116.404, "和平路"));
        backend.data.getJSONArray("users").getJSONObject(0).put("token", "t-8");
        ApplicationEx.getInstance().getSessionUser().setMobile(MOBILE);
        ApplicationEx.getInstance().getSessionUser().setAccessToken("t-8");
        OrderPayBean.getInstance().setPaychanel(null);
        SideApplication.getInstance().clearCart();
        // a 可乐 of 邻家便利店 in the cart, on to the payment
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("psam", "P0001")).setup().get();
        ListView list = ((PullToRefreshListView) shop.findViewById(R.id.goodsList)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        goods.getView(0, null, list).findViewById(R.id.cicle_add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shop.findViewById(R.id.btn_ok).performClick();
        OrderPaymentActivity pay = Robolectric.buildActivity(OrderPaymentActivity.class, nextStarted()).setup().get();
        waitFor(() -> pay.userBean.getUserAddresses() != null && pay.contentLayout.getVisibility() == View.VISIBLE);

        pay.findViewById(R.id.layout_shuaka).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btnSubmit).performClick();
        Intent cashierOpened = nextStarted();
        assertEquals(CashierActivity.class.getName(), screen(cashierOpened));

        JSONObject order = (JSONObject) backend.data.getJSONArray("orders").get(0);
        assertEquals("490", order.getString("payChannel"));
        Backend.Call verify = backend.callsTo("swipe/verify").get(0);
        assertEquals(MOBILE, verify.get("loginName"));
        assertEquals(order.getJSONObject("swipe").getString("password"), verify.get("password"));
        Backend.Call bill = backend.callsTo("swipe/billquery").get(0);
        assertEquals(order.getJSONObject("swipe").getString("authToken"), bill.get("authToken"));
        // the reader's terminal keys are kept for the user, who stays signed in
        User user = ApplicationEx.getInstance().getSessionUser();
        assertEquals(backend.data.getJSONArray("users").getJSONObject(0).getString("PinKey"), user.getPinKey());
        assertEquals("t-8", user.getAccessToken());

        // the cashier shows the bill; not paid, the result screen says so and the order stays unpaid
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, cashierOpened).setup().get();
        assertEquals("可乐 330mlx1", cashier.title.getText().toString());
        assertEquals("¥" + order.getString("totalPrice"), cashier.amount.getText().toString());
        cashier.pay.performClick();
        Intent answer = nextStarted();
        assertEquals(name(PayResultActivity.class), app.getPackageManager().resolveActivity(answer, 0).activityInfo.name);
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, answer).setup().get();
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.result_status)).getText().toString());
        assertEquals("unpaid", order.getString("state"));
    }
}
