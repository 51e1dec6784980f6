/*
 * Keeps a short list of OrderMarkBean remarks in the DbUtils store named "orderMark". save removes
 * any stored remarks it finds whose trimmed mark equals the new one's. It then writes either the
 * new remark alone or, once limit remarks remain, the loaded list without its first element and
 * with the new remark at the end. getMarks returns the loaded list reversed; save, getMarks and
 * clear all branch on hasRecords, and DbExceptions are printed and swallowed.
 */
package com.fenvetix.side.activity.home.db;

import android.content.Context;

import com.fenvetix.side.activity.home.bean.OrderMarkBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderMarkDB {

    private final String dbName = "orderMark";
    private DbUtils dbUtils;
    private int limit = 5;// 默认记录,查询，上限5条

    public OrderMarkDB(Context context) {
        dbUtils = DbUtils.a(context, dbName);
    }

    /**
     * 保存 最多5条 备注
     */
    public void save(OrderMarkBean orderMarkBean) {
        try {
            if (hasRecords()) {
                List<OrderMarkBean> orderMarkBeans = dbUtils.b(OrderMarkBean.class);
                for (int i = 0; i < orderMarkBeans.size(); i++) {
                    // Both sides are trimmed, so "no spice " and "no spice" count as one remark; a
                    // null mark on either bean throws NullPointerException, which the DbException
                    // handler does not catch.
                    if (orderMarkBeans.get(i).getMark().trim().equals(orderMarkBean.getMark().trim())) {
                        dbUtils.a(OrderMarkBean.class, orderMarkBeans.get(i).getId());
                        orderMarkBeans.remove(i);
                    }
                }
                if (orderMarkBeans.size() >= limit) {
                    dbUtils.a(OrderMarkBean.class);
                    orderMarkBeans.remove(0);
                    orderMarkBeans.add(orderMarkBean);
                    dbUtils.b(orderMarkBeans);
                }else {
                    dbUtils.b(orderMarkBean);

                }
            } else {
                dbUtils.b(orderMarkBean);
            }


        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取 订单 备注列表，最新的在前，无记录时返回 null
     */
    public List<OrderMarkBean> getMarks() {
        List<OrderMarkBean> orderMarkBeans = new ArrayList<OrderMarkBean>();
        try {
            if (hasRecords()) {
                orderMarkBeans = dbUtils.b(OrderMarkBean.class);
                // The reversal is done in place on the list dbUtils.b returned; when hasRecords is
                // false or a DbException occurs, the method falls through to the final null
                // instead of returning the empty ArrayList built above.
                Collections.reverse(orderMarkBeans);
                return orderMarkBeans;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空订单 备注列表
     */
    public void clear() {
        try {
            if (hasRecords()) {
                dbUtils.a(OrderMarkBean.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断备注表是否存在且有记录
     */
    public boolean hasRecords() {
        boolean result = false;
        try {
            if (dbUtils.e(OrderMarkBean.class) && dbUtils.c(OrderMarkBean.class) > 0) {
                result = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
}
