/*
 * Receives connect and disconnect reports from a SwiperDetector and exposes a SwiperController.
 */
package com.fenvetix.core.swiper.Detector;

import com.fenvetix.core.swiper.SwiperController;

/**
 * 刷卡器探测监听
 */
public interface SwiperDetectorListener {
    SwiperController getSwiperController();

    void onSwiperConnected(SwiperDetector detector);

    void onSwiperDisconnected(SwiperDetector detector);
}
