package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base (the SDK can't be had here): what the app sends to
 * WeChat through IWXAPI.sendReq.
 */
public abstract class BaseReq {
    public String transaction;
}
