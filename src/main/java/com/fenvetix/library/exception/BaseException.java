/*
 * A checked exception base that carries an errData string beside the usual message and cause.
 * errData starts empty, and only the constructors that take it overwrite it.
 */
package com.fenvetix.library.exception;

public class BaseException extends Exception {

    protected String errData= "";

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String errData,String message) {
        super(message);
        this.errData=errData;
    }

    public BaseException(String errData,String message, Throwable cause) {
        super(message, cause);
        this.errData=errData;
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseException(Exception cause) {
        super(cause);
    }

    public String getData(){
        return errData;
    }
}
