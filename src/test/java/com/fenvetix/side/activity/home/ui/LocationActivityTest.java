/*
 * Drives the screen for choosing a delivery location in five ways: searching places by text,
 * resolving the device position, picking from past choices, picking from a logged-in user's saved
 * addresses, and refusing blank or unknown searches. Every way that succeeds writes the result
 * into SideApplication's location and coordinates, and some also record it in HomeLocationDB. The
 * two tests that check isFinishing after a place search or a saved address both see the screen
 * close. Test data comes from the shared backend, from locate, or from rows written straight into
 * the database before the screen opens.
 */
package com.fenvetix.side.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.platform.bean.User;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.side.activity.home.db.HomeLocationDB;
import com.fenvetix.side.activity.home.widget.AutoListView;
import com.fenvetix.support.AppTest;
import com.fenvetix.ui.component.ClearEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LocationActivityTest extends AppTest {

    /**
     * Builds the activity through setup, so it is created, started and resumed before any test
     * touches it.
     */
    private LocationActivity open(Intent intent) {
        return Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
    }

    /**
     * Makes the box the focused view, as it would be while typing, then sets the text and fires
     * the keyboard's search action.
     */
    private static void search(LocationActivity page, String text) {
        ClearEditText box = page.findViewById(R.id.keyword_et);
        shadowOf(page).setCurrentFocus(box);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aTypedPlaceListsItsMatchesAndTheChosenOneBecomesTheLocation() throws Exception {
        LocationActivity page = open(new Intent());
        search(page, "公园");
        AutoListView list = page.findViewById(R.id.address_list);
        // The adapter is set only once the place search answers.
        waitFor(() -> list.getAdapter() != null);
        // The list holds one row more than the three matching places.
        assertEquals(3, list.getCount() - 1);
        assertEquals("徐家汇公园", ((MyLocation) list.getItemAtPosition(1)).getName());
        assertEquals("徐汇区肇嘉浜路889号", ((MyLocation) list.getItemAtPosition(1)).getAddress());

        // Choosing a place sets it as the application's location together with its latitude and
        // longitude, saves it as the newest history entry, and closes the screen.
        list.performItemClick(null, 1, 1);
        MyLocation chosen = SideApplication.getInstance().location;
        assertEquals("徐家汇公园", chosen.getName());
        assertEquals(31.1946, SideApplication.getInstance().latitude, 1e-9);
        assertEquals(121.4419, SideApplication.getInstance().longitude, 1e-9);
        assertEquals("徐家汇公园", new HomeLocationDB(app).getLocations().get(0).getName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCurrentPositionResolvesToTheNearestPlace() throws Exception {
        // The device position is set before the screen opens, so the locate button can resolve it.
        locate(22.538, 113.954);

        // The action "home_usercenter_into" makes the screen go on to the user center once
        // locating succeeds.
        LocationActivity page = open(new Intent("home_usercenter_into"));
        // The position resolves to the nearest place. Its full address is used both as the name
        // and as the address, and only the road and number go into the street number.
        page.findViewById(R.id.location_layout).performClick();
        waitFor(page::isFinishing);
        MyLocation located = SideApplication.getInstance().location;
        assertEquals("广东省深圳市南山区科技南路18号", located.getAddress());
        assertEquals("科技南路18号", located.getStreetNum());
        assertEquals("广东省深圳市南山区科技南路18号", located.getName());
        assertEquals(22.538, located.getLatitude(), 1e-9);
        assertEquals("广东省深圳市南山区科技南路18号", new HomeLocationDB(app).getLocations().get(0).getAddress());
        assertEquals("com.fenvetix.side.activity.usercenter.UserCenterActivity", screen(nextStarted()));
    }

    @Test
    public void withoutAPositionTheLocateFailsAndClearsTheLocation() throws Exception {
        // An old location is set first so the test can see it cleared. No locate is called here,
        // so there is no position to find.
        SideApplication.getInstance().setLocation(new MyLocation(1, 2, "旧地址", "旧"));
        LocationActivity page = open(new Intent());
        page.findViewById(R.id.location_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A failed locate shows a dialog titled 定位不成功, leaves the location null, and keeps the
        // locate button clickable so the user can try again.
        assertEquals("定位不成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.altert_dialog_title_textview)).getText().toString());
        assertNull(SideApplication.getInstance().location);
        assertTrue(page.findViewById(R.id.location_layout).isClickable());
    }

    @Test
    public void pastChoicesAreKeptNewestFirstFiveAtMostAndClear() throws Exception {
        HomeLocationDB db = new HomeLocationDB(app);
        // Six saves with different addresses fill the history beyond its limit of five.
        for (String name : new String[]{"A", "B", "C", "D", "E", "F"}) {
            db.save(new MyLocation(1, 2, "路" + name, name));
        }
        // the same address again: the earlier record goes, the new one is the newest
        db.save(new MyLocation(3, 4, "路C", "C2"));

        LocationActivity page = open(new Intent());
        ListView history = page.findViewById(R.id.history_list);
        assertEquals(View.VISIBLE, page.findViewById(R.id.history_layout).getVisibility());
        // History lists newest first and holds at most five entries. Tracing the saves A to F and
        // then C2: saving C2 removes the old C, which had the same address 路C; of A, B, D, E, F
        // and C2, the oldest, A, falls outside the five; that leaves C2, F, E, D, B.
        String[] expected = {"C2", "F", "E", "D", "B"};
        assertEquals(expected.length, history.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((MyLocation) history.getItemAtPosition(i)).getName());
        }
        View row = history.getAdapter().getView(0, null, history);
        // Each row shows the address and the name, separated by two spaces.
        assertEquals("路C  C2", ((TextView) row.findViewById(R.id.tv_history_sign_in)).getText().toString());

        // Clicking position 1 takes the second entry, F, as the location.
        history.performItemClick(null, 1, 1);
        assertEquals("F", SideApplication.getInstance().location.getName());

        page.findViewById(R.id.clear_history_btn).performClick();
        assertEquals(0, history.getCount());
        assertEquals(View.GONE, page.findViewById(R.id.history_layout).getVisibility());
        // Once cleared, the database returns null and not an empty list.
        assertNull(db.getLocations());
    }

    @Test
    public void aBlankSearchIsRefusedAndAnUnknownPlaceAsksForAPreciserAddress() throws Exception {
        LocationActivity page = open(new Intent());
        // A blank search shows a toast and never sets an adapter on the result list.
        search(page, "   ");
        assertEquals("请输入搜索地址", ShadowToast.getTextOfLatestToast());
        assertNull(((AutoListView) page.findViewById(R.id.address_list)).getAdapter());

        // A place with no matches shows the error footer with a request for a more precise
        // address. The retry button and the location row are hidden.
        search(page, "火星基地");
        waitFor(() -> page.findViewById(R.id.net_error_lay).getVisibility() == View.VISIBLE);
        assertEquals("请输入更精确的地址", ((TextView) page.findViewById(R.id.foot_mes)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.net_error_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.location_lay).getVisibility());
    }

    @Test
    public void aLoggedInUserChoosesOneOfHisAddresses() throws Exception {
        // Saving a logged-in user makes the screen fetch that user's saved addresses, with the
        // user's phone as the query.
        User user = new User();
        user.setMobile("13800000000");
        user.setAccessToken("token-1");
        user.save();
        JSONArray addresses = new JSONArray();
        // Each address encodes its coordinates as strings: for i = 2, position_x is "113.95" + 2 =
        // "113.952" and position_y is "22.542".
        for (int i = 1; i <= 4; i++) {
            addresses.add(new JSONObject().fluentPut("id", i).fluentPut("user", "13800000000").fluentPut("name", "小明" + i)
                    .fluentPut("phone", "1380000000" + i).fluentPut("address", "科技南路" + i + "号")
                    .fluentPut("addr", "广东省深圳市南山区科技南路" + i + "号").fluentPut("position_x", "113.95" + i).fluentPut("position_y", "22.54" + i));
        }
        // A fifth address belongs to another phone number.
        addresses.add(new JSONObject().fluentPut("id", 5).fluentPut("user", "13900000000").fluentPut("name", "别人")
                .fluentPut("phone", "13900000000").fluentPut("address", "x").fluentPut("addr", "x").fluentPut("position_x", "1").fluentPut("position_y", "2"));
        backend.data.put("addresses", addresses);

        LocationActivity page = open(new Intent());
        ListView shipping = page.findViewById(R.id.shipping_addr_list);
        waitFor(() -> shipping.getAdapter() != null);
        assertEquals("13800000000", backend.callsTo("address/findalladdress").get(0).get("phone"));
        // The list shows three rows, while the backend holds four of this user's addresses and one
        // of another user's.
        assertEquals(3, shipping.getCount());
        View row = shipping.getAdapter().getView(1, null, shipping);
        assertEquals("小明2", ((TextView) row.findViewById(R.id.addr_name_tv)).getText().toString());
        assertEquals("广东省深圳市南山区科技南路2号", ((TextView) row.findViewById(R.id.addr_details_tv)).getText().toString());

        // Choosing row 1 (小明2) uses its short address as the location address, position_y as the
        // latitude and position_x as the longitude, and then closes the screen.
        shipping.performItemClick(null, 1, 1);
        MyLocation chosen = SideApplication.getInstance().location;
        assertEquals("科技南路2号", chosen.getAddress());
        assertEquals(22.542, chosen.getLatitude(), 1e-9);
        assertEquals(113.952, chosen.getLongitude(), 1e-9);
        assertTrue(page.isFinishing());
    }
}
