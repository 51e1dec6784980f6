/*
 * Passes each argument set straight to BaseException. The (errData, cause) form resolves to the
 * (message, cause) super constructor, so that string becomes the message and getData returns
 * empty.
 */
package com.fenvetix.library.exception;

public class FileOperationException extends BaseException {

    public FileOperationException(String errData, String message, Exception cause) {
        super(errData, message, cause);
    }

    public FileOperationException(String errData, String message) {
        super(errData, message);
    }

    public FileOperationException(String errData, Exception cause) {
        super(errData, cause);
    }

    public FileOperationException(String message) {
        super(message);
    }

    public FileOperationException(Exception cause) {
        super(cause);
    }
}
