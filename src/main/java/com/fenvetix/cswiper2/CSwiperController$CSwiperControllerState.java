/*
 * Lists the controller's session states, each paired with a fixed number from 1 to 4 that getSate
 * returns.
 */
package com.fenvetix.cswiper2;

public enum CSwiperController$CSwiperControllerState {
	STATE_IDLE(1), STATE_WAITING_FOR_DEVICE(2), STATE_RECORDING(3), STATE_DECODING(
			4);

	private int value = 0;
	
	private CSwiperController$CSwiperControllerState(int value) {
		this.value = value;
	}

	public int getSate() {
		return value;
	}
}
