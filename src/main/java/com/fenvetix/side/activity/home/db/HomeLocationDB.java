/*
 * Keeps a short history of MyLocation entries in the DbUtils store named "sidelocation". save
 * removes any stored entries it finds with the same trimmed address as the new one. It then writes
 * either the new entry alone or, when limit entries remain, the loaded list without its first
 * element and with the new entry at the end. getLocations returns the loaded list reversed, and
 * save, getLocations and clear all branch on hasRecords. Each DbException is printed and
 * swallowed.
 */
package com.fenvetix.side.activity.home.db;

import android.content.Context;

import com.fenvetix.side.activity.home.bean.MyLocation;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeLocationDB {

    private String dbName = "sidelocation";
    private DbUtils dbUtils;
    private int limit = 5;// 默认记录,查询，上限5条

    public HomeLocationDB(Context context) {
        dbUtils = DbUtils.a(context, dbName);
    }

    /**
     * 保存 最多5条 地址
     */
    public void save(com.fenvetix.side.activity.home.bean.MyLocation myLocation) {
        try {
            if (hasRecords()) {
                List<MyLocation> myLocations = dbUtils.b(MyLocation.class);
                for (int i = 0; i < myLocations.size(); i++) {
                    if (myLocations.get(i).getAddress().trim().equals(myLocation.getAddress().trim())) {
                        dbUtils.a(MyLocation.class, myLocations.get(i).getId());
                        myLocations.remove(i);
                    }
                }
                // Example with limit 5: five stored entries plus a new, different address keep the
                // size at 5, so element 0 is removed and the new entry appended, leaving five in
                // the list given to dbUtils.b; with four stored, only the new entry is given to
                // dbUtils.b.
                if (myLocations.size() >= limit) {
                    dbUtils.a(MyLocation.class);
                    myLocations.remove(0);
                    myLocations.add(myLocation);
                    dbUtils.b(myLocations);
                }else {
                    dbUtils.b(myLocation);

                }
            } else {
                dbUtils.b(myLocation);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取 订单 地址列表，最新的在前，无记录时返回 null
     */
    public List<com.fenvetix.side.activity.home.bean.MyLocation> getLocations() {
        List<MyLocation> myLocations = new ArrayList<MyLocation>();
        try {
            if (hasRecords()) {
                myLocations = dbUtils.b(MyLocation.class);
                Collections.reverse(myLocations);
                return myLocations;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空订单 地址列表
     */
    public void clear() {
        try {
            if (hasRecords()) {
                dbUtils.a(MyLocation.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断地址表是否存在且有记录
     */
    public boolean hasRecords() {
        // Starting at false means a DbException during the check reads as no records, so save
        // takes its single-entry branch and getLocations returns null.
        boolean result = false;
        try {
            if (dbUtils.e(MyLocation.class) && dbUtils.c(MyLocation.class) > 0) {
                result = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
}
