/*
 * A checked exception that hands its errData and message straight to BaseException.
 */
package com.fenvetix.library.exception;

public class CacheException extends BaseException {
    public CacheException(String errData, String message) {
        super(errData, message);
    }
}
