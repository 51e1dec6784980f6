package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

/** Stand-in for the card reader SDK's chip card transaction data (outside code, not served). */
public class EmvTransInfo {
    public final String track2;
    public final BigDecimal amount;
    public final String pinBlock;
    public final String ksn;

    public EmvTransInfo(String track2, BigDecimal amount, String pinBlock, String ksn) {
        this.track2 = track2;
        this.amount = amount;
        this.pinBlock = pinBlock;
        this.ksn = ksn;
    }
}
