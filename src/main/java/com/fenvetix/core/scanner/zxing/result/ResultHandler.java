/*
 * Holder for one parsed zxing result; getResult returns the same object given to the constructor.
 */
package com.fenvetix.core.scanner.zxing.result;

import com.google.zxing.client.result.ParsedResult;

/**
 * 一次识别的结果，按内容类型（网址、文本、商品码……）解析
 */
public class ResultHandler {

    private final ParsedResult result;

    public ResultHandler(ParsedResult result) {
        this.result = result;
    }

    public ParsedResult getResult() {
        return result;
    }
}
