package com.newland.mtype.module.common.emv;

/** Stand-in for the card reader SDK's chip card transaction events (outside code, not served). */
public interface EmvTransListener {
    void onRequestPinEntry();

    void onRequestOnline(EmvTransInfo info);

    void onEmvFinished(boolean success, EmvTransInfo info);
}
