/*
 * Tests the message centre and its four list screens with messages pushed into the backend through
 * MessageApi, reading the read flags back from the backend's "news" array. rows() waits until a
 * list's adapter holds the expected rows plus its header. open() taps a centre row and builds
 * whichever activity the resulting intent names. The second test checks that pushes become
 * notifications, and where a tap on one leads with and without a screen open.
 */
package com.fenvetix.side.activity.usercenter;

import static com.fenvetix.side.activity.usercenter.AccountTest.click;
import static com.fenvetix.side.activity.usercenter.AccountTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.launcher.BusinessLauncher;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SplashActivity;
import com.fenvetix.support.AppTest;
import com.fenvetix.ui.module.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.MessageApi;

public class MessagesTest extends AppTest {

    static final String MOBILE = "13800000000";

    /**
     * Derives the content, goods text and picture of each message from its title and type, so
     * tests can assert strings such as title + "的详情"; gotoUrl points at a page the backend serves.
     */
    void send(int type, String title) {
        MessageApi.send(backend, MOBILE, type, new JSONObject().fluentPut("title", title).fluentPut("content", title + "的详情")
                .fluentPut("goodDesc", title + "的商品").fluentPut("goodPic", backend.url() + "img/mainImg/" + type + ".png").fluentPut("gotoUrl", backend.url() + "html/userAgreement.html"));
    }

    /**
     * newsid counts from 1 in the order messages were sent in the test, so the first send is
     * element 0 of "news".
     */
    boolean read(int newsid) {
        return backend.data.getJSONArray("news").getJSONObject(newsid - 1).getBooleanValue("read");
    }

    /** The rows of a message list once the server's answer is in (row 0 is the pull header). */
    static ListView rows(Activity screen, int id, int count) throws InterruptedException {
        ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
        // The expected count is one more than the message count because of the pull header; the
        // null check covers lists whose adapter is not set yet.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 1);
        return list;
    }

    static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static int color(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getCurrentTextColor();
    }

    /** Opens the screen of a row of the message centre. */
    Activity open(ListView centre, int position) throws InterruptedException {
        // Uses the position as the id too; row 0 is the header, so message types start at row 1.
        centre.performItemClick(null, position, position);
        Intent next = nextStarted();
        try {
            // Building the activity class by reflection lets each row open its own screen; an
            // unknown class fails the test as an AssertionError.
            return Robolectric.buildActivity(Class.forName(screen(next)).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void confirmMarkAll(Activity screen, int button) {
        click(screen, button);
        ShadowDialog.getLatestDialog().findViewById(R.id.content).performClick();
    }

    @Test
    public void messagesOfEachTypeListAndMarkReadAndTheUnreadCountDrops() throws Exception {
        login(MOBILE, "abc123");
        send(551, "订单已支付");
        send(552, "系统维护通知");
        send(553, "订单已发货");
        send(554, "周末促销");
        send(553, "订单已签收");
        // Titles of read messages are shown in this gray.
        int gray = app.getResources().getColor(R.color.items_color_gray);

        MyselfMsgActivity centre = Robolectric.buildActivity(MyselfMsgActivity.class).setup().get();
        ListView types = rows(centre, R.id.list_view, 4);
        assertEquals("交易信息", text(types, 1, R.id.newstype));
        assertEquals("物流助手", text(types, 3, R.id.newstype));
        assertEquals("订单已签收", text(types, 3, R.id.title));
        // The row shows the later of the two messages of type 553 and an unread count of 2.
        assertEquals("2", text(types, 3, R.id.icon_push_unread_small));

        // trading: a tap marks the row read and opens the orders
        Activity trading = open(types, 1);
        ListView list = rows(trading, R.id.newsList, 1);
        assertEquals("订单已支付", text(list, 1, R.id.tvTitle));
        list.performItemClick(null, 1, 1);
        assertEquals("com.fenvetix.side.activity.business.order.OrderSearchActivity", screen(nextStarted()));
        // The tapped row turns gray at once, while the backend's flag is set asynchronously and is
        // waited for afterwards.
        assertEquals(gray, color(list, 1, R.id.tvTitle));
        waitFor(() -> read(1));

        // notices: all marked read after asking
        Activity notices = open(types, 2);
        list = rows(notices, R.id.sale_detail_listview, 1);
        confirmMarkAll(notices, R.id.acquirer_done);
        ListView notice = list;
        // the list is loaded again from the server, which now has it read
        waitFor(() -> read(2) && notice.getAdapter().getCount() == 2 && color(notice, 1, R.id.tvTitle) == gray);

        // logistics: two rows, newest first, all marked read after asking
        Activity logistics = open(types, 3);
        // Both messages of type 553 are listed, newest first.
        list = rows(logistics, R.id.list_view, 2);
        assertEquals("订单已签收", text(list, 1, R.id.TV_wuliuzhushou_itemtitle));
        assertEquals("订单已发货的商品", text(list, 2, R.id.TV_wuliuzhushou_goodDesc));
        confirmMarkAll(logistics, R.id.tv_top_right);
        // Confirming "mark all" sets both messages of type 553 as read.
        waitFor(() -> read(3) && read(5));

        // promotions: a tap marks it read and opens its page
        Activity sales = open(types, 4);
        list = rows(sales, R.id.list_news, 1);
        list.performItemClick(null, 1, 1);
        Intent page = nextStarted();
        assertEquals(PushWapActivity.class.getName(), screen(page));
        waitFor(() -> read(4));
        // The page screen shows the message title and loads its gotoUrl in the web view.
        Activity wap = Robolectric.buildActivity(PushWapActivity.class, page).setup().get();
        assertEquals("周末促销", ((TextView) wap.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(backend.url() + "html/userAgreement.html",
                shadowOf((android.webkit.WebView) wap.findViewById(R.id.pushWapwebView)).getLastLoadedUrl());

        // back in the message centre nothing is left unread
        MyselfMsgActivity again = Robolectric.buildActivity(MyselfMsgActivity.class).setup().get();
        types = rows(again, R.id.list_view, 4);
        // After everything is read, every type row hides its unread badge.
        for (int row = 1; row <= 4; row++) {
            assertEquals(View.INVISIBLE, types.getAdapter().getView(row, null, types).findViewById(R.id.icon_push_unread_small).getVisibility());
        }
    }

    @Test
    public void aPushArrivesAsANotificationWhoseTapOpensItsScreen() throws Exception {
        login(MOBILE, "abc123");
        // Opens a screen first so the push arrives while the app has an activity open.
        Robolectric.buildActivity(MyselfMsgActivity.class).setup();
        send(553, "订单已发货");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("订单已发货", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("订单已发货的详情", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Drains the queue of started activities so that nextStarted() sees only the
        // notification's intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        notification.contentIntent.send();
        // With a screen open, the tap goes straight to the logistics screen.
        assertEquals(LogisticsAssistantActivity.class.getName(), screen(nextStarted()));

        // with no screen open, the tap starts the app and leaves the push's type for the home screen
        send(552, "系统维护通知");
        waitFor(() -> shadowOf(manager).size() == 2);
        // Clearing the launcher's activity stack makes the app look as if no screen is open.
        BusinessLauncher.getInstance().getActivityStack().clear();
        List<Notification> all = shadowOf(manager).getAllNotifications();
        all.get(all.size() - 1).contentIntent.send();
        assertEquals(SplashActivity.class.getName(), screen(nextStarted()));
        assertTrue(LklPreferences.getInstance().getBoolean("isPush"));
        // The tap stores the push flag and the value 1 for this type of message.
        assertEquals(1, LklPreferences.getInstance().getInt("pushData"));
    }
}
