/*
 * Runs Alipay payments and account checks on background threads, then handles their results
 * through one Handler. pay() reads the pay URL and order id into fields and starts a thread that
 * calls PayTask.pay and posts message 1 with the result string. For message 1 the handler parses
 * the status and broadcasts a "payResult" intent with the order id and a boolean success state.
 * check() posts message 2 with a Boolean, and the handler shows it in toasts. The Handler is bound
 * to the Looper of the thread that creates this object, so the object should be built on the main
 * thread.
 */
package com.fenvetix.platform.pay.zhifubao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付类
 */
public class ZFBPay {

    Context context;

    /**
     * The worker thread and the handler read these fields later, so each broadcast carries the
     * order id from the most recent pay() call.
     */
    String payUrl = null;
    String orderId = null;

    public ZFBPay(Context context) {
        this.context = context;
    }

    /**
     * 支付宝支付
     */
    public void pay(JSONObject paymentJson) {
        // If either key is missing, the exception is only printed. The fields keep their earlier
        // values, null at first, and the payment thread still starts.
        try {
            payUrl = (String) paymentJson.get("payurl");
            orderId = (String) paymentJson.get("orderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask needs an Activity. A context of any other kind fails with
                // ClassCastException on the worker thread.
                PayTask alipay = new PayTask((Activity) context);
                // This call blocks until the Alipay flow ends, which is why it runs off the UI
                // thread.
                String result = alipay.pay(payUrl);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler built with no Looper binds to the current thread's Looper, so results are handled
     * on the thread that created this ZFBPay.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("resultStatus: ", resultStatus);
                    Intent intent = new Intent();
                    intent.setAction("payResult");
                    // Setting the package limits delivery to receivers in this app.
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("orderId", orderId);
                    // resultStatus 为“9000”时广播支付成功，其余均为失败
                    if (TextUtils.equals(resultStatus, "9000")) {
                        intent.putExtra("state", true);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                        }
                        // Every status other than "9000", "8000" included, is sent as failure. For
                        // example "6001" gives state=false.
                        intent.putExtra("state", false);
                    }
                    Log.e("ZFBPay sendBro", "before");
                    context.sendBroadcast(intent);
                    Log.e("ZFBPay sendBro", "after");
                }
                    break;
                case 2: {
                    // msg.obj is a Boolean, so the concatenation yields "true" or "false". When it
                    // is false, two toasts are shown.
                    if (!"true".equals("" + msg.obj)) {
                        Toast.makeText(context, "手机不支持支付宝", Toast.LENGTH_SHORT).show();
                    }
                    Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();

                }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检测支付宝支付服务
     */
    public void check() {
        final Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask((Activity) context);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();
                Message msg = new Message();
                msg.what = 2;
                msg.obj = isExist;
                handler.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }
}
