/*
 * Abstract operations that every reader implementation must provide. It holds no state and no
 * shared logic, so connection, polling, EMV and teardown behaviour come from the subclass, which
 * reports to the listener given to setListener.
 */
package com.fenvetix.core.swiper.Adapter;

import com.fenvetix.core.swiper.SwiperDefine;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;

/**
 * 刷卡器适配器（支持ic卡交易）：各种刷卡器对外的统一操作
 */
public abstract class SwiperEmvAdapter {

    public abstract void setListener(SwiperAdapterListener listener);

    public abstract void prepare();

    public abstract boolean isConnected();

    public abstract String getDeviceSerial();

    public abstract byte[] getDeviceInfoBytes();

    public abstract SwiperDefine.SwiperControllerState getState();

    /**
     * Key and value are untyped, so an implementation must cast value to whatever each type
     * expects.
     */
    public abstract void setTradeInfo(int type, Object value);

    public abstract void startPolling();

    public abstract void cancelPinInput();

    public abstract void secondIssuance(SecondIssuanceRequest request);

    public abstract void cancelEmv(boolean accept);

    public abstract void stopAllTasks();

    public abstract void reset();

    public abstract void close();
}
