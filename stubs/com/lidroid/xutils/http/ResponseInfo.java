package com.lidroid.xutils.http;

/** Stand-in for xUtils' answer of a request: its result (for a download, the written file). */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
