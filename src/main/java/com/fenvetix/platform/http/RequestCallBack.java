/*
 * Callbacks for one business request: a parsed reply or an error, then finish.
 */
package com.fenvetix.platform.http;

/**
 * 业务请求回调：成功或失败之后都会调用 onRequestFinish
 */
public interface RequestCallBack {

    void onRequestSuccess(BaseRes baseResponse);

    void onRequestError(RequestError error);

    void onRequestFinish();
}
