/*
 * Callbacks a swiper adapter reports through: connection events, the swipe and decode stages, and
 * the end states. A successful read arrives as onDecodeCompleted, with each track and card field
 * as a separate argument.
 */
package com.fenvetix.core.swiper.Adapter;

import com.fenvetix.core.swiper.SwiperDefine;

/**
 * 刷卡器适配器监听：连接与刷卡的各个阶段
 */
public interface SwiperAdapterListener {
    void onDeviceConnected();

    void onDeviceDisconnected();

    void onNoDeviceDetected();

    void onWaitingForCardSwipe();

    void onCardSwipeDetected();

    void onDecodingStart();

    void onDecodeCompleted(String track2, String track3, String enCardHolder, int style, int emvFlag, int cardType,
                           String balance, String random, String track1, String expDate);

    void onDecodeError(SwiperDefine.SwiperControllerDecodeResult decodeResult);

    void onTimeout();

    void onInterrupted();
}
