/*
 * Four decode failure outcomes (swipe fail, CRC error, communication error and unknown), each
 * tagged with an integer code from 1 to 4 that getDecode returns.
 */
package com.fenvetix.cswiper6;

public enum CSwiperController$DecodeResult {
    DECODE_SWIPE_FAIL(1),
    DECODE_CRC_ERROR(2),
    DECODE_COMM_ERROR(3),
    DECODE_UNKNOWN_ERROR(4);

    private int decodeCode;
    
    private CSwiperController$DecodeResult(int decode) {
        this.decodeCode = decode;
    }
    
    public int getDecode() {
        return this.decodeCode;
    }
}
