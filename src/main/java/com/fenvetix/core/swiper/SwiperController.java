/*
 * Holds the EMV adapter for the current card reader; the adapter is set at construction and never
 * replaced.
 */
package com.fenvetix.core.swiper;

import com.fenvetix.core.swiper.Adapter.SwiperEmvAdapter;

/**
 * 刷卡控制器：持有当前刷卡器的适配器
 */
public class SwiperController {
    private final SwiperEmvAdapter adapter;

    public SwiperController(SwiperEmvAdapter adapter) {
        this.adapter = adapter;
    }

    public SwiperEmvAdapter getAdapter() {
        return adapter;
    }
}
