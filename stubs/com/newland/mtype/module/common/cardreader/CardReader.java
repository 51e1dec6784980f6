package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.swiper.TradeShowMsg;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/** Stand-in for the card reader SDK's reader module (outside code, not served): waits for a card. */
public interface CardReader {
    void openCardReader(ModuleType[] types, int timeout, TimeUnit unit, TradeShowMsg showMsg, String line1,
                        BigDecimal amount, String fullscreenMsg, DeviceEventListener<OpenCardReaderEvent> listener);

    void cancelCardRead();
}
