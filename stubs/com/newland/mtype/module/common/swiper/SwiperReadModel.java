package com.newland.mtype.module.common.swiper;

/** Stand-in for the card reader SDK's track choice (outside code, not served). */
public enum SwiperReadModel {
    READ_FIRST_TRACK, READ_SECOND_TRACK, READ_THIRD_TRACK
}
