package com.fenvetix.side.activity.home.utils;

/**
 * 常量
 */
public class Constants {

    /**
     * 领券页链接（二维码中的网址含此串时按领券处理，"=" 后为 psam）
     */
    public static final String COUPON_URL = "http://m.shop.example/coupon/";

    /**
     * 最近提交的订单号
     */
    public static String orderId;
}
