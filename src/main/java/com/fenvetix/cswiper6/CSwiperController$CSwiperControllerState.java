/*
 * Four states (idle, waiting for device, recording and decoding), each paired with a fixed integer
 * code from 1 to 4 that getState returns.
 */
package com.fenvetix.cswiper6;

public enum CSwiperController$CSwiperControllerState {
    STATE_IDLE(1),
    STATE_WAITING_FOR_DEVICE(2),
    STATE_RECORDING(3),
    STATE_DECODING(4);
    
    private int stateCode;
    
    private CSwiperController$CSwiperControllerState(int state) {
        this.stateCode = state;
    }
    
    public int getState() {
        return this.stateCode;
    }
}
