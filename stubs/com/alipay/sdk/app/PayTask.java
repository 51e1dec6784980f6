package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment task, which can't be had here. pay() answers as the SDK
 * does, "resultStatus={...};memo={...};result={...}": cancelled by the user (6001) unless a test
 * has called payNextPaid(), then paid (9000). No Alipay account is on this device.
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
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
