/*
 * Stores shopping-cart GoodsBean rows in a DbUtils store whose name the caller picks, with each
 * row's quantity kept in chooseCount. add and replaceItem merge into the first stored row for
 * which equals_Id_skuId_Psam is true, raising its count; otherwise they store the incoming bean as
 * a new row. decrement and removeById lower a count by one and hand the row to dbUtils.c when it
 * reaches zero or was already zero or below. The getCountBy methods and findLatestById all read
 * through getGoods, and every method except add and clear calls dbUtils.d(GoodsBean.class) before
 * its reads or writes.
 */
package com.fenvetix.side.activity.home.db;

import android.content.Context;

import com.fenvetix.side.activity.home.bean.GoodsBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartDB {

    private final DbUtils dbUtils;

    public ShoppingCartDB(Context context, String dbName) {
        dbUtils = DbUtils.a(context, dbName);
    }

    /**
     * 添加购物车
     */
    public void add(GoodsBean goodsBean) {

        try {
            // Set when an existing row matches, so the whole loaded list, with that row's count
            // raised by one, goes to dbUtils.a instead of the new bean going to dbUtils.b.
            boolean markChoosed = false;
            List<GoodsBean> goodsList = dbUtils.b(GoodsBean.class);
            if (goodsList != null && goodsList.size() > 0) {
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).equals_Id_skuId_Psam(goodsBean)) {
                        goodsList.get(i).chooseCount++;
                        markChoosed = true;
                        break;
                    }
                }
                if (markChoosed)
                    dbUtils.a(goodsList);
                else {
                    // The caller's chooseCount is overwritten, so add records exactly one unit for
                    // a new row whatever count the bean carried.
                    goodsBean.chooseCount = 1;
                    dbUtils.b(goodsBean);
                }
            } else {
                goodsBean.chooseCount = 1;
                dbUtils.b(goodsBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新购物车
     */
    public void replaceItem(GoodsBean goodsBean) {
        try {
            dbUtils.d(GoodsBean.class);
            boolean markChoosed = false;
            List<GoodsBean> goodsList = dbUtils.b(GoodsBean.class);
            if (goodsList != null && goodsList.size() > 0) {
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).equals_Id_skuId_Psam(goodsBean)) {
                        // Unlike add, this adds the caller's own count: a stored 2 plus an
                        // incoming 3 gives 5; an unmatched bean is stored with its count as given.
                        goodsList.get(i).chooseCount = goodsList.get(i).chooseCount + goodsBean.chooseCount;
                        markChoosed = true;
                        break;
                    }
                }
                if (markChoosed)
                    dbUtils.a(goodsList);
                else {
                    dbUtils.b(goodsBean);
                }
            } else {
                dbUtils.b(goodsBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 减少购物车项
     */
    public void decrement(GoodsBean goodsBean) {
        try {
            dbUtils.d(GoodsBean.class);
            // Works on the passed bean itself, not on a row reloaded from the store: count 3
            // becomes 2 and the bean goes to dbUtils.a; count 1 becomes 0 and it goes to
            // dbUtils.c; a count of 0 or less goes to dbUtils.c unchanged.
            if (goodsBean.chooseCount > 0) {
                if (--goodsBean.chooseCount == 0) {
                    dbUtils.c(goodsBean);
                } else {
                    dbUtils.a(goodsBean);
                }
            } else {
                dbUtils.c(goodsBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据ID 减少最后一个匹配的购物车项的数量，数量为0时删除该项
     */
    public void removeById(GoodsBean goodsBean) {
        try {

            dbUtils.d(GoodsBean.class);
            List<GoodsBean> shoppingCars = dbUtils.b(GoodsBean.class);
            int removeid = -1;
            // No break, so removeid ends at the last match, e.g. rows matching at indexes 1 and 4
            // give 4; it stays -1 when nothing matches, and then nothing is written.
            for (int i = 0; i < shoppingCars.size(); i++) {
                if (shoppingCars.get(i).equals_Id(goodsBean)) {
                    removeid = i;
                }
            }
            if (removeid != -1) {
                if (shoppingCars.get(removeid).chooseCount > 0) {
                    if (--shoppingCars.get(removeid).chooseCount == 0) {
                        dbUtils.c(shoppingCars.get(removeid));
                    } else {
                        dbUtils.a(shoppingCars.get(removeid), new String[0]);
                    }
                } else {
                    dbUtils.c(shoppingCars.get(removeid));
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取购物车内容
     */
    public List<GoodsBean> getGoods() {
        List<GoodsBean> shoppingCars = null;
        try {
            // On DbException the method returns null, so every caller below checks for null as
            // well as for an empty list.
            dbUtils.d(GoodsBean.class);
            shoppingCars = dbUtils.b(GoodsBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return shoppingCars;
    }

    /**
     * 清空购物车
     */
    public void clear() {
        try {
            if (dbUtils.e(GoodsBean.class)) {
                dbUtils.a(GoodsBean.class);
                dbUtils.f(GoodsBean.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计商品的个数
     */
    public int getCountById(GoodsBean goodsBean) {
        int count = 0;
        List<GoodsBean> list = getGoods();
        if (list != null && list.size() > 0) {
            for (GoodsBean cars : list) {
                // Sums over every row for which equals_Id is true, so rows that add kept apart
                // because equals_Id_skuId_Psam was false still add up here, e.g. counts 2 and 3
                // give 5.
                if (cars.equals_Id(goodsBean)) {
                    count += cars.chooseCount;
                }
            }
        }
        return count;
    }

    /**
     * 统计同属性，同商品id 商品的个数
     */
    public int getCountByIdAndPsam(GoodsBean goodsBean) {
        int count = 0;
        // Only this counter checks goodsBean for null, returning 0 without reading the store.
        if (goodsBean != null) {
            List<GoodsBean> list = getGoods();
            if (list != null && list.size() > 0) {
                for (GoodsBean cars : list) {
                    if (cars.equals_Id_Psam(goodsBean)) {
                        count += cars.chooseCount;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 返回第一个同商品id、同所选属性的商品的个数
     */
    public int getCountByIdAndSelectPsam(GoodsBean goodsBean, String selectPsam) {
        int count = 0;
        List<GoodsBean> list = getGoods();
        if (list != null && list.size() > 0) {
            for (GoodsBean cars : list) {
                if (cars.equals_Id(goodsBean)) {
                    // Stops at the first row passing both equals_Id and a case-insensitive
                    // selectPsam match, so it returns that row's count rather than a sum; a null
                    // selectPsam argument never matches and gives 0.
                    if (cars.selectPsam.equalsIgnoreCase(selectPsam)) {
                        count += cars.chooseCount;
                        break;
                    }

                }
            }
        }
        return count;
    }

    /**
     * 统计同属性，同sku，同商品id 商品的个数
     */
    public int getCountByIdSkuAndPsam(GoodsBean goodsBean) {
        int count = 0;
        List<GoodsBean> list = getGoods();
        if (list != null && list.size() > 0) {
            for (GoodsBean cars : list) {
                // Uses the same test that add and replaceItem merge on, so it counts the rows
                // those methods would merge into.
                if (cars.equals_Id_skuId_Psam(goodsBean)) {
                    count += cars.chooseCount;
                }
            }
        }
        return count;
    }

    /**
     * 查询最新的同id 的商品
     */
    public GoodsBean findLatestById(GoodsBean goodsBean) {
        List<GoodsBean> list = new ArrayList<GoodsBean>();
        List<GoodsBean> cars = getGoods();
        if (cars != null && cars.size() > 0) {
            for (GoodsBean goods : cars) {
                if (goods.equals_Id(goodsBean)) {
                    list.add(goods);
                }
            }
        }
        // Returns the last match in the order getGoods yields, or null when nothing matches or the
        // read failed.
        return list.size() == 0 ? null : list.get(list.size() - 1);
    }

}
