/*
 * Kinds of card reader; Bluetooth is the only one defined.
 */
package com.fenvetix.core.swiper;

/**
 * 刷卡器类型
 */
public enum ESwiperType {
    Bluetooth
}
