/*
 * Wraps the BaseException that made a request fail, exposed as a public final field.
 */
package com.fenvetix.platform.http;

import com.fenvetix.library.exception.BaseException;

/**
 * 请求失败的原因
 */
public class RequestError {

    public final BaseException exception;

    public RequestError(BaseException exception) {
        this.exception = exception;
    }
}
