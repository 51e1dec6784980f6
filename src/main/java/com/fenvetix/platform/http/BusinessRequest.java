/*
 * HTTP request whose URL is the server address plus a path, forwarding the base class's success
 * and failure to one optional RequestCallBack.
 */
package com.fenvetix.platform.http;

import android.content.Context;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.platform.config.Config;

/**
 * 业务请求：地址为服务器地址加接口路径
 */
public class BusinessRequest extends HttpRequest {

    private RequestCallBack callBack;

    public BusinessRequest(Context context) {
        super(context);
    }

    public static BusinessRequest create(Context context, String path, RequestMethod method) {
        BusinessRequest request = new BusinessRequest(context);
        // The address already ends with a slash, so the path is appended without one of its own.
        request.setUrl(Config.getBaseUrl() + path);
        request.setRequestMethod(method);
        return request;
    }

    public void setResponseHandler(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess() {
        // Base handling runs first, and only then is getResponse passed to the callback.
        super.onSuccess();
        if (callBack != null) {
            callBack.onRequestSuccess(getResponse());
            // Finish follows success or error, as RequestCallBack requires; with no callback set
            // nothing is reported.
            callBack.onRequestFinish();
        }
    }

    @Override
    public void onFailure(BaseException exception) {
        super.onFailure(exception);
        if (callBack != null) {
            callBack.onRequestError(new RequestError(exception));
            callBack.onRequestFinish();
        }
    }
}
