/*
 * Exercises the home search screen: keyword search for goods, the price sort tab, the filter that
 * narrows by kind, switching to store search, and adding found goods to the cart. Each test types
 * into the search box and fires the keyboard's search action through find. It then waits for the
 * lists the activity fills from the test backend. The backend's recorded calls show which
 * parameters each search sent, and tap advances the main looper so that consecutive taps are not
 * swallowed.
 */
package com.fenvetix.side.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fenvetix.side.R;
import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.side.activity.home.bean.MyLocation;
import com.fenvetix.support.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeSearchTest extends AppTest {

    /**
     * A new screen is built for each test in openSearch, so lists and history never carry over
     * between tests.
     */
    private HomeSearchActivity search;

    @Before
    public void openSearch() {
        // The location is set before the activity is built, so the screen has one from the start.
        SideApplication.getInstance().setLocation(new MyLocation(39.915, 116.404, "和平路"));
        search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
    }

    @Test
    public void aKeywordFindsGoodsAndThePriceTabSortsThemBothWays() throws Exception {
        // "330ml" matches two goods, and in the default order cola comes first.
        find("330ml");
        waitFor(() -> search.goodsList.size() == 2);
        assertEquals("可乐 330ml", search.goodsList.get(0).goodsName);

        // The first tap on the price tab asks the backend with sortType 2 and puts Sprite first.
        // The second tap sends 1 and puts cola back on top. callsTo lists calls in the order they
        // were made, so index 0 and index 1 are those two taps.
        tap(R.id.price_layout);
        waitFor(() -> "雪碧 330ml".equals(search.goodsList.get(0).goodsName));
        assertEquals("2", backend.callsTo("goods/sortgoods").get(0).get("sortType"));
        tap(R.id.price_layout);
        waitFor(() -> "可乐 330ml".equals(search.goodsList.get(0).goodsName));
        assertEquals("1", backend.callsTo("goods/sortgoods").get(1).get("sortType"));
        // A re-sort replaces the list instead of appending to it, so it still holds two goods.
        assertEquals(2, search.goodsList.size());

        // the keyword is kept in the goods history, shown when the box is tapped again
        tap(R.id.search_edit);
        // Tapping the box again shows the history panel, with the keyword that was just searched
        // at position 0.
        assertEquals(View.VISIBLE, search.historicalBg.getVisibility());
        assertEquals("330ml", search.historicalAdapter.getItem(0));
    }

    @Test
    public void theMoreFilterSearchesOnlyTheChosenKind() throws Exception {
        find("汁");
        waitFor(() -> search.goodsList.size() == 2);
        tap(R.id.more_layout);
        // 折扣商品, the third option
        search.moreAdapter.getView(2, null, null).findViewById(R.id.lv_item_container).performClick();
        waitFor(() -> search.goodsList.size() == 1);
        assertEquals("橙汁 1L", search.goodsList.get(0).goodsName);
        // Call 0 was the keyword search, so call 1 is the filtered one, and it carries typeId 2000
        // for the chosen kind.
        assertEquals("2000", backend.callsTo("goods/searchgoods").get(1).get("typeId"));
    }

    @Test
    public void aStoreSearchListsTheShopsNearbyAndOpensTheOneChosen() throws Exception {
        // The type toggle switches the search from goods to stores, and its label then reads 店铺.
        tap(R.id.search_type_layout);
        assertEquals("店铺", search.stypeName.getText().toString());
        find("店");
        // the orchard shop is too far away
        waitFor(() -> search.storesList.size() == 2);
        assertEquals("邻家便利店", search.storesList.get(0).getName());

        // Clicking the first store row starts the shop screen, and nextStarted hands back the
        // intent that was started.
        search.storesAdapter.getView(0, null, null).findViewById(R.id.shop_container).performClick();
        Intent opened = nextStarted();
        assertEquals(ShopDetailActivity.class.getName(), screen(opened));
        // Building the shop screen from the captured intent checks that its extras are enough for
        // ShopDetailActivity to load that shop.
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, opened).setup().get();
        // The chosen shop offers five goods.
        waitFor(() -> shop.goodsAdapter.getCount() == 5);
        assertEquals("邻家便利店", shop.shopName.getText().toString());
    }

    @Test
    public void goodsFoundGoIntoTheCartAndAnEmptyKeywordSearchesNothing() throws Exception {
        // A keyword of only a space counts as empty: a toast appears and no goods search is sent.
        find(" ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("goods/searchgoods").isEmpty());

        find("可乐");
        waitFor(() -> search.goodsList.size() == 1);
        // The round add button on the found row puts one cola into the cart.
        search.goodsAdapter.getView(0, null, null).findViewById(R.id.cicle_add_btn).performClick();
        waitFor(() -> "1".contentEquals(search.tv_count.getText()));
        GoodsBean line = SideApplication.getInstance().getCartGoods().get(0);
        assertEquals("1001", line.goodsId);
        // Besides the goods id, the cart line records the psam of the shop that sells it.
        assertEquals("P0001", line.selectPsam);
        assertEquals("共￥3", search.detail_price.getText().toString());
    }

    /**
     * Sets the text and then fires IME_ACTION_SEARCH, which is what the keyboard's search key
     * does; the searches in these tests start only this way.
     */
    private void find(String keyword) {
        search.searchEdit.setText(keyword);
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A tap on a view of the screen; the looper then runs so the next tap is not debounced away. */
    private void tap(int id) {
        search.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
