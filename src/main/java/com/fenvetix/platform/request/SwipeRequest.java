/*
 * Builds two POST business requests with their form parameters but does not send them; the caller
 * executes them. The verify request is built with the caller's context, the bill query with the
 * application instance.
 */
package com.fenvetix.platform.request;

import android.content.Context;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.BusinessRequest;

/**
 * 刷卡支付请求：身份校验与账单查询
 */
public class SwipeRequest {

    /**
     * 身份校验，成功时返回终端密钥
     */
    public static BusinessRequest createVerifyRequest(Context context, String loginName, String password) {
        BusinessRequest request = BusinessRequest.create(context, "swipe/verify", HttpRequest.RequestMethod.POST);
        HttpRequestParams params = request.getRequestParams();
        params.put("loginName", loginName);
        params.put("password", password);
        return request;
    }

    /**
     * 查询待支付的账单
     */
    public static BusinessRequest createBillQueryRequest(String transName, String authToken) {
        // Takes no context argument because it always builds against the application instance.
        BusinessRequest request = BusinessRequest.create(ApplicationEx.getInstance(), "swipe/billquery", HttpRequest.RequestMethod.POST);
        HttpRequestParams params = request.getRequestParams();
        params.put("transName", transName);
        params.put("authToken", authToken);
        return request;
    }
}
