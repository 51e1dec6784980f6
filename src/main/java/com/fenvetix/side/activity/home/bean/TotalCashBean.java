/*
 * Pairs a coupon list with a text count; both start null.
 */
package com.fenvetix.side.activity.home.bean;

import java.util.ArrayList;

public class TotalCashBean {
    public ArrayList<UserAllCoupons> couponList;
    public String count;
}
