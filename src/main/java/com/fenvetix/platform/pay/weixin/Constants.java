/*
 * Both fields are static, mutable and null until assigned.
 */
package com.fenvetix.platform.pay.weixin;

/**
 * 微信支付参数：最近一次支付的应用ID和商户号（WxPay写入，WXPayEntryActivity读取）
 */
public class Constants {
    public static String APP_ID;
    public static String PARTNER_ID;
}
