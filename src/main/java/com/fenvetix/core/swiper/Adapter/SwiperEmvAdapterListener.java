/*
 * Declares the callbacks an IC card transaction adapter sends to its listener: errors as text,
 * plus online requests, completion and fallback with the EMV transaction info.
 */
package com.fenvetix.core.swiper.Adapter;

import com.newland.mtype.module.common.emv.EmvTransInfo;

/**
 * ic卡交易的刷卡器适配器监听，也收到操作失败
 */
public interface SwiperEmvAdapterListener extends SwiperAdapterListener {
    void onError(String message);

    void onRequestOnline(EmvTransInfo emvTransInfo);

    void onEmvFinished(boolean onlineAudit, EmvTransInfo emvTransInfo);

    void onFallback(EmvTransInfo emvTransInfo);
}
