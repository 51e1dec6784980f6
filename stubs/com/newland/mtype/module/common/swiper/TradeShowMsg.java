package com.newland.mtype.module.common.swiper;

/** Stand-in for the card reader SDK's screen text kinds (outside code, not served). */
public enum TradeShowMsg {
    DEFAULT_MSG, FULLSCREEN_MSG
}
