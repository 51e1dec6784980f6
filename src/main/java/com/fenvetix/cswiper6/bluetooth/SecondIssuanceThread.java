/*
 * Worker thread that passes an online response to the EMV controller's secondIssuance; when no EMV
 * controller exists it sets the controller's message and posts notifyFailed instead.
 */
package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.module.common.emv.SecondIssuanceRequest;

/**
 * ic卡二次授权：把联机结果交回ic卡交易
 */
class SecondIssuanceThread extends Thread {
    private final CSwiperController controller;
    private final SecondIssuanceRequest request;

    SecondIssuanceThread(CSwiperController controller, SecondIssuanceRequest request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void run() {
        if (controller.emvController == null) {
            // The message is set before posting so it is already in place when notifyFailed runs
            // on the handler.
            controller.message = "EmvTransController is null!";
            controller.handler.post(controller.notifyFailed);
            return;
        }
        controller.emvController.secondIssuance(request);
    }
}
