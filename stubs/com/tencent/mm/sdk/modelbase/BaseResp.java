package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer: the kind of request answered (5 a payment, 2 a shared
 * message) and its code (0 done, -2 cancelled by the user).
 */
public class BaseResp {
    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
