/*
 * Lists kinds of decode failure, each numbered 1 to 4 in declaration order.
 */
package com.fenvetix.cswiper2;

public enum CSwiperController$DecodeResult {
	DECODE_SWIPE_FAIL(1), DECODE_CRC_ERROR(2), DECODE_COMM_ERROR(3), DECODE_UNKNOWN_ERROR(
			4);
	
	private int value = 0;
	
	private CSwiperController$DecodeResult(int value) {
		this.value = value;
	}
}
