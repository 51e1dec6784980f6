/*
 * Names the four ways a card decode can fail, each tied to an integer code from 1 to 4 that
 * getDecode returns.
 */
package com.fenvetix.cswiper3;

public enum CSwiperController$DecodeResult
    {
        DECODE_SWIPE_FAIL(0x0001), // 刷卡失败
        DECODE_CRC_ERROR(0x0002), // CRC错误
        DECODE_COMM_ERROR(0x0003), // 通信错误
        DECODE_UNKNOWN_ERROR(0x0004);// 未知错误
        
        private int decode;
        CSwiperController$DecodeResult(int decode){
            this.decode=decode;
        }
		
        public int getDecode() {
            return this.decode;
        }
    }
