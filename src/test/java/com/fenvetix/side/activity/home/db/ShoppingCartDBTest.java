/*
 * Checks the cart rules of the SideApplication singleton: how adds merge into lines, how
 * removeFromCart and updateGoods change counts, and the per-goods totals and lookups. The
 * assertions index lines from 0, so each test expects the cart to start empty.
 */
package com.fenvetix.side.activity.home.db;

import static org.junit.Assert.assertEquals;

import com.fenvetix.side.activity.SideApplication;
import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.fenvetix.support.AppTest;

import org.junit.Test;

import java.util.List;

/** The cart's count rules, through SideApplication's cart methods that the screens call. */
public class ShoppingCartDBTest extends AppTest {

    private final SideApplication shop = SideApplication.getInstance();

    @Test
    public void addingCountsOneAtATimePerSkuAndShopWhileTheGoodsDetailAddsItsQuantity() {
        // Three adds of count 5 give two lines, the first counted 2: the count passed in is
        // ignored, and shop codes differing only in case ("P1", "p1") share one line.
        shop.addToCart(goods("A", "1", "P1", 5));
        shop.addToCart(goods("A", "1", "p1", 5));
        shop.addToCart(goods("A", "2", "P1", 5));
        List<GoodsBean> cart = shop.getCartGoods();
        assertEquals(2, cart.size());
        assertEquals(2, cart.get(0).chooseCount);
        assertEquals(1, cart.get(1).chooseCount);

        // removeFromCart adds its quantity: sku 2 goes from 1 to 4 (1 + 3), and goods B becomes a
        // new third line with 2.
        shop.removeFromCart(goods("A", "2", "P1", 3));
        shop.removeFromCart(goods("B", "1", "P1", 2));
        assertEquals(4, shop.getCartGoods().get(1).chooseCount);
        assertEquals(2, shop.getCartGoods().get(2).chooseCount);
        // Summed over every line of goods A, whatever the sku or shop: 2 + 4 = 6.
        assertEquals(6, shop.getCartItemCount(goods("A", "9", "P9", 0)));
        assertEquals(0, shop.getItemPosition(goods("A", "1", "P9", 0)));
        assertEquals(4, shop.getItemQuantity(goods("A", "2", "P1", 0)));
    }

    @Test
    public void removingTakesOneFromTheLastLineOfTheGoodsAndDropsItAtZero() {
        shop.addToCart(goods("A", "1", "P1", 1));
        shop.addToCart(goods("A", "2", "P1", 1));
        shop.addToCart(goods("A", "2", "P1", 1));
        // Though sku 1 is passed, one is taken from the last line of goods A, sku 2, which goes
        // from 2 to 1.
        shop.updateGoods(goods("A", "1", "P1", 0));
        assertEquals(1, shop.getCartGoods().get(1).chooseCount);
        // Sku 2 falls to 0 and its line goes; the next call empties sku 1 the same way.
        shop.updateGoods(goods("A", "1", "P1", 0));
        shop.updateGoods(goods("A", "1", "P1", 0));
        assertEquals(0, shop.getCartGoods().size());
        assertEquals(0.0, shop.getCartTotalPrice(), 0);
    }

    private static GoodsBean goods(String id, String sku, String psam, int count) {
        GoodsBean goods = new GoodsBean();
        goods.goodsId = id;
        goods.skuId = sku;
        goods.selectPsam = psam;
        goods.chooseCount = count;
        goods.goodsSalePrice = 2.5;
        return goods;
    }
}
