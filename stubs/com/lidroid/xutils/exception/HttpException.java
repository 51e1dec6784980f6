package com.lidroid.xutils.exception;

/** Stand-in for xUtils' HTTP error: the HTTP status (0 when no answer came) and the cause. */
public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
