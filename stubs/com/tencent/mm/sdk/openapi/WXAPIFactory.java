package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import backend.PayNotice;

/**
 * Stand-in for the WeChat SDK and the WeChat app, which can't be had here. Its API plays WeChat:
 * each request is answered as WeChat answers, by starting the app's screen in ".wxapi" with the
 * answer in the intent, WXPayEntryActivity for a payment and WXEntryActivity for a shared
 * message. A payment is answered cancelled (-2) unless a test has called payNextPaid(), then paid,
 * which WeChat tells the app's server too (PayNotice, by the prepay id); a shared
 * message is kept in "sent" and answered sent (0).
 */
public class WXAPIFactory {
    private static final String TYPE = "wxapi_type";
    private static final String CODE = "wxapi_errcode";

    /** Every request sent to WeChat, oldest first. */
    public static final List<BaseReq> sent = new ArrayList<BaseReq>();
    private static boolean paidNext;

    /** Only tests call this: the next payment is answered paid. */
    public static void payNextPaid() {
        paidNext = true;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sent.add(req);
                boolean pay = req instanceof PayReq;
                int code = pay && !paidNext ? -2 : 0;
                if (pay) {
                    if (code == 0) {
                        PayNotice.paid("432", ((PayReq) req).prepayId);
                    }
                    paidNext = false;
                }
                String screen = context.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity");
                context.startActivity(new Intent().setClassName(context.getPackageName(), screen)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(TYPE, pay ? 5 : 2).putExtra(CODE, code));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(TYPE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(TYPE, 0), intent.getIntExtra(CODE, -2)));
                return true;
            }
        };
    }
}
