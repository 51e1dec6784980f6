/*
 * Starts a WeChat Pay payment from a JSON object of payment fields. The constructor requires an
 * activity context, and pay() uses that context for the API instance and for toasts. pay() copies
 * the app and partner ids into the shared static Constants fields, then builds a PayReq from the
 * same JSON, registers the app id and sends the request. Any missing key, bad cast or SDK error
 * ends in an error toast instead of a request, and no payment result is handled here.
 */
package com.fenvetix.platform.pay.weixin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.Toast;

import com.fenvetix.ui.dialog.ProgressDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付类
 */
public class WxPay {
    public Context context;
    private IWXAPI api;
    private ProgressDialog progressDialog = new ProgressDialog();

    private FragmentManager fragmentManager;
    private FragmentActivity activity;
    String orderId = null;

    /* 初始化FragmentManager */
    public WxPay(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context passed in is a FragmentActivity.
        activity = (FragmentActivity) context;
        fragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * 微信支付
     */
    public void pay(JSONObject jsonObject) {
        try {
            if (null != jsonObject) {
                Log.e("wxJson", jsonObject.toString());
                String appId = jsonObject.getString("appid");
                String partnerId = jsonObject.getString("partnerid");
                // JSONObject.get throws when the key is missing, and the String cast fails when
                // the value is not a string. Either error jumps to the catch block below.
                orderId = (String) jsonObject.get("orderId");
                // These writes replace process-wide static values, so other code that reads
                // Constants sees the ids of the latest payment.
                Constants.APP_ID = appId;
                Constants.PARTNER_ID = partnerId;
                // 创建微信API实例
                api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);

                // 构造支付请求
                PayReq req = new PayReq();

                req.appId = jsonObject.getString("appid");// 应用ID
                req.partnerId = jsonObject.getString("partnerid");// 商家ID
                req.prepayId = jsonObject.getString("prepayid");// 预支付交易会话ID
                req.nonceStr = jsonObject.getString("noncestr");// 随机字符串
                req.timeStamp = jsonObject.getString("timestamp");// 时间戳
                req.packageValue = jsonObject.getString("packageSign");
                req.sign = jsonObject.getString("sign");// 签名
                // 注册应用
                api.registerApp(Constants.APP_ID);
                // The request is sent only after registerApp has been called with the same app id.
                api.sendReq(req);// 执行支付操作

            } else {
                Log.d("PAY_GET_TOKEN", "服务器请求错误");
                Toast.makeText(context, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
            Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
