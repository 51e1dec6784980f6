/*
 * Names the events a reader session reports through notifyEvent, from waiting and swipe detection
 * to timeout and decode results, each numbered 0 to 14 in declaration order.
 */
package com.fenvetix.cswiper2;

public enum CSwiperController$ControllerEvent {
	EVENT_WaitingForDevice(0), EVENT_Plugged(1), EVENT_Unplugged(2), EVENT_NoDeviceDetected(
			3), EVENT_WaitingForCardSwipe(4), EVENT_CardSwipeDetected(5), EVENT_Interrupted(
			6), EVENT_Timeout(7), EVENT_DecodeCompleted(8), EVENT_DecodeError(9), EVENT_Error(
			10), EVENT_GetKsn(11), EVENT_GetCrc(12), EVENT_DecodingStart(13), EVENT_NULL(14);
	
	private int value = 0;
	
	private CSwiperController$ControllerEvent(int value) {
		this.value = value;
	}

}
