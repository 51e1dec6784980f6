package com.lidroid.xutils.exception;

/** Stand-in for xUtils' database error. */
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
