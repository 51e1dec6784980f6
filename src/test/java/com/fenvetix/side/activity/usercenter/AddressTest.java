/*
 * Tests the address list and address edit screens end to end against the test backend. Before each
 * test a logged-in user is stored. Each screen is built with Robolectric from the intent the
 * previous screen started, forms are filled through their views, and results are checked in both
 * the UI and the backend's "addresses" array. The tests cover adding, editing and deleting,
 * deleting by swipe, choosing an address for an order, sorting for self pickup, and the order of
 * form checks.
 */
package com.fenvetix.side.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.platform.bean.User;
import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.support.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressTest extends AppTest {

    /**
     * Runs before every test so each screen finds a logged-in user; the user's mobile is the value
     * that address() writes into "user" and that the first test expects on saved records.
     */
    @Before
    public void logIn() {
        User user = new User();
        user.setMobile("13800000000");
        user.setAccessToken("token-1");
        user.save();
    }

    static void click(Activity screen, int id) {
        // Runs the main looper's queued tasks before the click, so posted work such as list
        // loading or dialogs has settled and the click reaches views in their current state.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The address list as the user centre opens it. */
    ActivityController<AddressManageActivity> openList() throws InterruptedException {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        click(centre, R.id.user_shipping_addr);
        // Builds the list from the intent the user centre started rather than from a blank one, so
        // the list gets exactly the extras that the centre's shipping-address entry passes.
        return Robolectric.buildActivity(AddressManageActivity.class, nextStarted()).setup();
    }

    /** Fills in the address screen, the region picked in the picker by position, and saves. */
    static void fill(AddAddressActivity screen, String contact, String phone, int[] region, String detail) {
        type(screen, R.id.et_contact, contact);
        type(screen, R.id.et_phone_number, phone);
        // A null region leaves the picker untouched. The edit test relies on this to keep the
        // region loaded from the record, and the validation test relies on it to reach its region
        // error.
        if (region != null) {
            click(screen, R.id.et_district);
            // Picker rows are clicked by position, province then city then district, with the
            // position also given as the id; for example {2, 1, 1} ends with areaId 440305 being
            // stored in the first test.
            Dialog picker = ShadowDialog.getLatestDialog();
            ((ListView) picker.findViewById(R.id.id_province)).performItemClick(null, region[0], region[0]);
            ((ListView) picker.findViewById(R.id.id_city)).performItemClick(null, region[1], region[1]);
            ((ListView) picker.findViewById(R.id.id_district)).performItemClick(null, region[2], region[2]);
            picker.findViewById(R.id.btn_confirm).performClick();
        }
        type(screen, R.id.et_detail_address, detail);
        // Saving uses the same tv_adr_add id that the list uses for its add button.
        click(screen, R.id.tv_adr_add);
    }

    JSONArray saved() {
        // Creating the array on first use lets a test seed records before any screen opens, and
        // still read an empty array after a save that never happened.
        if (!backend.data.containsKey("addresses")) {
            backend.data.put("addresses", new JSONArray());
        }
        return backend.data.getJSONArray("addresses");
    }

    /**
     * Builds a record in the backend's shape: ids and names for one province, city and district,
     * "address" for the street part, "addr" for region names followed by the street, and
     * coordinates stored as strings.
     */
    static JSONObject address(int id, String name, String addr, double x, double y) {
        return new JSONObject().fluentPut("id", id).fluentPut("user", "13800000000").fluentPut("name", name)
                .fluentPut("phone", "13800000000").fluentPut("provinceId", "440000").fluentPut("provinceName", "广东省")
                .fluentPut("cityId", "440300").fluentPut("cityName", "深圳市").fluentPut("areaId", "440305")
                .fluentPut("areaName", "南山区").fluentPut("address", addr).fluentPut("addr", "广东省深圳市南山区" + addr)
                .fluentPut("position_x", String.valueOf(x)).fluentPut("position_y", String.valueOf(y));
    }

    static String row(ListView list, int position, int id) {
        // Passing no convertView makes the adapter inflate a fresh row, so the text comes from the
        // adapter's data even for rows that are not laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void twoAddressesAddedFromTheListAreListed() throws Exception {
        ActivityController<AddressManageActivity> screen = openList();
        AddressManageActivity list = screen.get();
        ListView rows = list.findViewById(R.id.lv_address);
        // The list counts as loaded only after the find-all call has gone out and no fragment is
        // still attached; checking the count earlier could pass before any data arrived.
        waitFor(() -> !backend.callsTo("address/findalladdress").isEmpty() && list.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(0, rows.getCount());

        click(list, R.id.tv_adr_add);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, nextStarted()).setup().get();
        // A new address offers no delete button.
        assertEquals(View.INVISIBLE, add.findViewById(R.id.delete).getVisibility());
        fill(add, "小明", "13812345678", new int[]{2, 1, 1}, "科技南路18号");
        waitFor(add::isFinishing);
        JSONObject first = saved().getJSONObject(0);
        assertEquals("13800000000", first.getString("user"));
        assertEquals("广东省深圳市南山区科技南路18号", first.getString("addr"));
        assertEquals("440305", first.getString("areaId"));
        // The coordinates are not typed by the user; they are found from the entered address and
        // stored as strings.
        assertEquals("113.9532", first.getString("position_x"));
        assertEquals("22.5405", first.getString("position_y"));

        // The second screen is started directly in "new" mode rather than through the list.
        AddAddressActivity second = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("bootMode", "new")).setup().get();
        // a municipality's "市辖区" is left out of the address searched for
        fill(second, "小红", "010-12345678", new int[]{0, 0, 2}, "建国门外大街1号");
        waitFor(second::isFinishing);
        assertEquals("北京市朝阳区建国门外大街1号", saved().getJSONObject(1).getString("addr"));
        assertEquals("39.9087", saved().getJSONObject(1).getString("position_y"));

        // Pausing and resuming the list after draining the looper makes it show fresh data, so the
        // count reaches 2 only from the reloaded addresses.
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().resume();
        waitFor(() -> rows.getCount() == 2);
        assertEquals("小明", row(rows, 0, R.id.address_name));
        assertEquals("北京市朝阳区建国门外大街1号", row(rows, 1, R.id.address_addr));
    }

    @Test
    public void anAddressIsEditedInPlaceAndDeletedFromItsScreen() throws Exception {
        saved().add(address(1, "小明", "科技南路18号", 113.9532, 22.5405));
        AddressManageActivity list = openList().get();
        ListView rows = list.findViewById(R.id.lv_address);
        // getChildCount counts laid-out rows, so waiting on it guarantees that a real child exists
        // for the tap.
        waitFor(() -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.iv_address_edit));
        Intent edit = nextStarted();
        assertEquals("edit", edit.getStringExtra("bootMode"));

        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        // In edit mode the title and the region field are filled from the record carried by the
        // intent.
        assertEquals("编辑收货地址", ((TextView) screen.findViewById(R.id.top_header_title)).getText().toString());
        assertEquals("广东省深圳市南山区", ((TextView) screen.findViewById(R.id.et_district)).getText().toString());
        fill(screen, "小明明", "13812345678", null, "滨海大道3001号");
        waitFor(screen::isFinishing);
        // Saving an edit replaces the record with the same id rather than adding a second one; the
        // new street moves position_y to 22.515.
        assertEquals(1, saved().size());
        assertEquals(1, saved().getJSONObject(0).getIntValue("id"));
        assertEquals("小明明", saved().getJSONObject(0).getString("name"));
        assertEquals("22.515", saved().getJSONObject(0).getString("position_y"));

        // A second edit screen is built from the same intent for the delete path; the dialog's
        // content view is the confirm action.
        AddAddressActivity again = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        click(again, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.content).performClick();
        waitFor(again::isFinishing);
        assertEquals(0, saved().size());
    }

    @Test
    public void anAddressIsDeletedByItsSwipeMenu() throws Exception {
        saved().add(address(1, "小明", "科技南路18号", 113.9532, 22.5405));
        saved().add(address(2, "小红", "滨海大道3001号", 113.958, 22.515));
        AddressManageActivity list = openList().get();
        ListView rows = list.findViewById(R.id.lv_address);
        waitFor(() -> rows.getChildCount() == 2);

        ViewGroup row = (ViewGroup) rows.getChildAt(1);
        // Uses the vertical middle of the second row. The gesture runs from near the right edge to
        // near the left edge (down, two moves, up), with events 20 ms apart.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        float[] xs = {rows.getWidth() - 10, rows.getWidth() - 60, rows.getWidth() / 2f, 10};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, xs[i], y, 0);
            rows.dispatchTouchEvent(event);
            event.recycle();
        }
        View menu = row.getChildAt(1);
        // After the swipe the row is scrolled by exactly the width of its menu, which is its
        // second child, so the whole menu shows.
        assertEquals(menu.getWidth(), row.getScrollX());
        assertTrue(menu.getWidth() > 0);

        ((ViewGroup) menu).getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该收货地址吗？", ((TextView) confirm.findViewById(R.id.concel)).getText().toString());
        confirm.findViewById(R.id.content).performClick();
        waitFor(() -> rows.getCount() == 1);
        assertEquals("小明", row(rows, 0, R.id.address_name));
        assertEquals(1, saved().size());
        // Deleting the second row leaves id 1; fastjson's getString renders the stored int as "1".
        assertEquals("1", saved().getJSONObject(0).getString("id"));
    }

    @Test
    public void anOrderGetsTheChosenAddressAndSelfPickupSortsByDistanceWithFarOnesRefused() throws Exception {
        saved().add(address(1, "远处", "北京路200号", 113.2694, 23.125));
        saved().add(address(2, "近处", "科技南路18号", 113.9532, 22.5405));
        saved().add(address(3, "较近", "滨海大道3001号", 113.958, 22.515));

        // Type 1 with addressId 3 opens the list for choosing an address; the row whose id
        // matches, here the third, shows the check mark.
        AddressManageActivity platform = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent().putExtra("type", 1).putExtra("addressId", 3)).setup().get();
        ListView rows = platform.findViewById(R.id.lv_address);
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("选择收货地址", ((TextView) platform.findViewById(R.id.top_header_title)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.iv_check).getVisibility());
        tap(rows.getChildAt(1));
        assertTrue(platform.isFinishing());
        // Tapping a row finishes the screen with result code 101 and puts that record's fields
        // into the result intent as extras.
        assertEquals(101, shadowOf(platform).getResultCode());
        Intent chosen = shadowOf(platform).getResultIntent();
        assertEquals(2, chosen.getIntExtra("id", 0));
        assertEquals("广东省深圳市南山区科技南路18号", chosen.getStringExtra("addr"));
        assertEquals("113.9532", chosen.getStringExtra("position_x"));
        assertEquals("440305", chosen.getStringExtra("areaId"));

        // Sets the current location used for the pickup list. The expected order matches distance
        // from (22.54, 113.95): id 2 at (22.5405, 113.9532) first, then id 3 at (22.515, 113.958),
        // then id 1 at (23.125, 113.2694).
        SideApplication.getInstance().setLocation(new MyLocation(22.54, 113.95, "科技园", "科技园"));
        AddressManageActivity pickup = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        ListView sorted = pickup.findViewById(R.id.lv_address);
        waitFor(() -> sorted.getChildCount() == 3);
        // The sort request carries the set longitude as the string "113.95".
        assertEquals("113.95", backend.callsTo("address/findsortaddress").get(0).get("position_x"));
        assertEquals("近处", row(sorted, 0, R.id.address_name));
        assertEquals("较近", row(sorted, 1, R.id.address_name));
        assertEquals("远处", row(sorted, 2, R.id.address_name));
        assertTrue(sorted.getAdapter().isEnabled(1));
        // The farthest row is disabled, and the toast about being out of delivery range is shown.
        assertFalse(sorted.getAdapter().isEnabled(2));
        assertEquals("该地址超出配送范围", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFormIsCheckedInOrderBeforeAnythingIsSent() throws Exception {
        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("bootMode", "new")).setup().get();
        // Each fill has one fault, and the toast names the first check that fails, in this order:
        // contact, empty phone, phone pattern, region, detail.
        fill(screen, "", "13812345678", null, "科技南路18号");
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        fill(screen, "小明", "", null, "科技南路18号");
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        fill(screen, "小明", "12812345678", null, "科技南路18号");
        assertEquals("请填写正确的手机号码或电话", ShadowToast.getTextOfLatestToast());
        // A landline number with an extension passes the phone check, because the next toast is
        // about the region.
        fill(screen, "小明", "0571-1234567-12", null, "科技南路18号");
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // The region picked here stays on the screen for the fills that follow, which pass a null
        // region.
        fill(screen, "小明", "13812345678", new int[]{2, 1, 1}, "");
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());

        // an address that the map service can't place is not saved
        fill(screen, "小明", "13812345678", null, "火星路1号");
        // With every field filled, only the map lookup fails; the screen stays open and no
        // add-or-edit request is sent.
        waitFor(() -> "找不到该地址的位置，请填写更详细的地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(backend.callsTo("address/addoreditAddress").isEmpty());
    }
}
