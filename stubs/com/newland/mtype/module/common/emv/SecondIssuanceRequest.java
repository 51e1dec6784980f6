package com.newland.mtype.module.common.emv;

/** Stand-in for the card reader SDK's online answer handed back to the chip (outside code, not served). */
public class SecondIssuanceRequest {
}
