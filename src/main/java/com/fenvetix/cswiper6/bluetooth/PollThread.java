/*
 * Background thread that connects the controller's device and, on any exception, posts
 * onNoDeviceDetected to the controller's handler.
 */
package com.fenvetix.cswiper6.bluetooth;

/**
 * 连接设备：在后台连接已设置地址的蓝牙刷卡器，连不上时通知未检测到设备
 */
class PollThread extends Thread {
    private final CSwiperController controller;

    PollThread(CSwiperController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            controller.connectDevice();
        } catch (Exception e) {
            // Posting moves the listener call onto the handler's thread instead of this worker
            // thread.
            controller.handler.post(new Runnable() {
                public void run() {
                    controller.stateListener.onNoDeviceDetected();
                }
            });
        }
    }
}
