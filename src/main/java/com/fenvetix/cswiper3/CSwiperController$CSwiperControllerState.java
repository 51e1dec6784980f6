/*
 * Lists the controller's four working states, each carrying a fixed integer code from 1 to 4 that
 * getState returns.
 */
package com.fenvetix.cswiper3;

public enum CSwiperController$CSwiperControllerState
    {
        STATE_IDLE(0X0001), // 空闲
        STATE_WAITING_FOR_DEVICE(0x0002), // 等待设备
        STATE_RECORDING(0x0003), // 录音中
        STATE_DECODING(0x0004); // 解码中

        private int state;

        CSwiperController$CSwiperControllerState(int state)
        {
            this.state = state;
        }

        public int getState()
        {
            return state;
        }
    }
