package com.newland.mtype.module.common.swiper;

/** Stand-in for the card reader SDK's swipe result codes (outside code, not served). */
public enum SwipRespCode {
    SUCCESS, TRACK_ERROR
}
