/*
 * Static-only factory: create parses the raw zxing result with ResultParser.parseResult and wraps
 * the returned parsed type in a ResultHandler.
 */
package com.fenvetix.core.scanner.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

/**
 * 为识别结果建立 ResultHandler
 */
public final class ResultHandlerFactory {

    private ResultHandlerFactory() {
    }

    public static ResultHandler create(Activity activity, Result rawResult) {
        return new ResultHandler(ResultParser.parseResult(rawResult));
    }
}
