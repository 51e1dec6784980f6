/*
 * A checked exception holding a message and a separate tradeCode string, while BaseException's
 * errData stays empty.
 */
package com.fenvetix.library.exception;

public class TradeException extends BaseException {
    private String tradeCode = "";

    public TradeException(String tradeCode, String message) {
        super(message);
        this.tradeCode = tradeCode;
    }

    public String getTradeCode() {
        return tradeCode;
    }
}
