/*
 * Mirrors BaseException's constructors one for one. Note that (errData, cause) reaches
 * BaseException's (message, cause) constructor, so the string lands in the message and errData
 * stays empty.
 */
package com.fenvetix.library.exception;

public class ServerResultDataException extends BaseException {

    public ServerResultDataException(String errData, String message, Exception cause) {
        super(errData, message, cause);
    }

    public ServerResultDataException(String errData, String message) {
        super(errData, message);
    }

    public ServerResultDataException(String errData, Exception cause) {
        super(errData, cause);
    }

    public ServerResultDataException(String message) {
        super(message);
    }

    public ServerResultDataException(Exception cause) {
        super(cause);
    }
}
