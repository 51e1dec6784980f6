/*
 * Extends the base callbacks with a PIN prompt and a report of collected track data.
 */
package com.fenvetix.core.swiper.Adapter;

/**
 * 采集卡数据与密码的刷卡器适配器监听
 */
public interface SwiperCollectionAdapterListener extends SwiperAdapterListener {
    void onPinInputRequested();

    void onCardDataCollected(String track2, String track3, int cardEntryType);
}
