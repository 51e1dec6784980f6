/*
 * Groups the enums shared by reader code: port type, controller state and kinds of decode failure.
 */
package com.fenvetix.core.swiper;

/**
 * 刷卡器定义：接口类型、控制器状态与解码错误，名称与刷卡器控制器的一一对应
 */
public class SwiperDefine {

    public enum SwiperPortType {
        TYPE_BLUETOOTH
    }

    public enum SwiperControllerState {
        STATE_IDLE, STATE_WAITING_FOR_DEVICE, STATE_RECORDING, STATE_DECODING
    }

    public enum SwiperControllerDecodeResult {
        /**
         * Only failure kinds are listed; there is no success value here.
         */
        DECODE_SWIPE_FAIL, DECODE_CRC_ERROR, DECODE_COMM_ERROR, DECODE_UNKNOWN_ERROR
    }
}
