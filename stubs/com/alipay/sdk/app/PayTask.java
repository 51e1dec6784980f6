package com.alipay.sdk.app;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.PayNotice;

/**
 * Stand-in for the Alipay SDK's payment task, which can't be had here. pay() answers as the SDK
 * does, "resultStatus={...};memo={...};result={...}": cancelled by the user (6001) unless a test
 * has called payNextPaid(), then paid (9000), which Alipay tells the app's server too (PayNotice,
 * by the order text's out_trade_no). No Alipay account is on this device.
 */
public class PayTask {
    private static boolean paidNext;

    /** Only tests call this: the next payment is answered paid. */
    public static void payNextPaid() {
        paidNext = true;
    }

    public PayTask(Activity activity) {
    }

    public synchronized String pay(String orderInfo) {
        boolean paid = paidNext;
        paidNext = false;
        Matcher tradeNo = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
        if (paid && tradeNo.find()) {
            PayNotice.paid("239", tradeNo.group(1));
        }
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
