package com.newland.mtype;

/** Stand-in for the card reader SDK's module kinds (outside code, not served). */
public enum ModuleType {
    COMMON_CARDREADER, COMMON_SWIPER, COMMON_ICCARD, COMMON_EMV, COMMON_PININPUT, COMMON_SECURITY, COMMON_DEVICEMANAGER
}
