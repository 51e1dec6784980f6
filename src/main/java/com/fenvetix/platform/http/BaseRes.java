/*
 * Immutable server reply with code, message and data, parsed from JSON text with fastjson; only
 * the code 000000 counts as success.
 */
package com.fenvetix.platform.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 服务器应答：{"retCode":"000000","retMsg":"...","retData":...}，retCode 为 000000 时成功
 */
public class BaseRes {

    public static final String SUCCESS = "000000";

    private final String retCode;
    private final String retMsg;
    private final Object retData;

    public BaseRes(String retCode, String retMsg, Object retData) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.retData = retData;
    }

    /**
     * 解析应答报文，不是合法报文时抛出 fastjson 的 JSONException
     */
    public static BaseRes parse(String body) {
        JSONObject json = JSON.parseObject(body);
        // Missing fields become null, so a reply without retCode is not a success; retData keeps
        // fastjson's own type, such as JSONObject or JSONArray.
        return new BaseRes(json.getString("retCode"), json.getString("retMsg"), json.get("retData"));
    }

    public boolean isSuccess() {
        // The constant comes first, so a null code gives false instead of throwing.
        return SUCCESS.equals(retCode);
    }

    public String getRetCode() {
        return retCode;
    }

    /**
     * This and the getters below are aliases over the same three fields.
     */
    public String getErrorCode() {
        return retCode;
    }

    public String getMessage() {
        return retMsg;
    }

    public String getErrorMessage() {
        return retMsg;
    }

    public Object getRetData() {
        return retData;
    }

    public Object getData() {
        return retData;
    }

    public Object getResultData() {
        return retData;
    }

    public Object getResult() {
        return retData;
    }
}
