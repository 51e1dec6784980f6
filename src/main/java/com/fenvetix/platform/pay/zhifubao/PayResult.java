/*
 * Splits the raw result on semicolons and keeps the inner text of the last part shaped
 * resultStatus={...}; for resultStatus={42};memo={} that is 42.
 */
package com.fenvetix.platform.pay.zhifubao;

/**
 * 支付宝支付结果：解析 "resultStatus={9000};memo={...};result={...}" 中的状态码
 */
public class PayResult {
    private String resultStatus = "";

    public PayResult(String rawResult) {
        // Null input, or input with no such part, leaves the status as the empty string.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
