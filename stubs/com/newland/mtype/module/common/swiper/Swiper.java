package com.newland.mtype.module.common.swiper;

/** Stand-in for the card reader SDK's magnetic stripe module (outside code, not served). */
public interface Swiper {
    ReadSwiperResult readTrack(SwiperReadModel[] models, byte[] mask);
}
