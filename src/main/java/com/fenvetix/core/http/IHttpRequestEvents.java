/*
 * Concrete no-op callbacks; override either one, and HttpRequest calls it on the main thread.
 */
package com.fenvetix.core.http;

import com.fenvetix.library.exception.BaseException;

/**
 * 请求结果回调，按需重写
 */
public class IHttpRequestEvents {

    public void onSuccess(HttpRequest request) {
    }

    public void onFailure(HttpRequest request, BaseException exception) {
    }
}
