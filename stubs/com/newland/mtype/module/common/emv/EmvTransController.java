package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

/** Stand-in for the card reader SDK's chip card transaction (outside code, not served). */
public interface EmvTransController {
    void startEmv(int tradeType, int tradeSubType, BigDecimal amount, boolean online);

    /** The PIN that the transaction asked for. */
    void sendPinInput(String pinBlock, String ksn);

    void secondIssuance(SecondIssuanceRequest request);

    void cancelEmv(boolean force);
}
