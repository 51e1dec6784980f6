package com.newland.me;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.newland.me.b.b.c;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.EmvTransListener;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.security.DeviceInfo;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TradeShowMsg;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the card reader SDK's driver (outside code, not served). It plays one Bluetooth
 * card reader: a test puts it within reach with its address and KSN, presents the next card
 * (swiped, or inserted with its chip) and keys the next PIN; what the reader answers is made from
 * these. With the phone's Bluetooth off, or at another address, no reader answers; a card or PIN
 * that does not come ends in a timeout. The PIN block is the ISO 9564 format 0 block of the PIN
 * and the card number, not enciphered. Its operations end before they return, so cancel and
 * reset find nothing left to stop.
 */
public class MESeriesDriver implements DeviceDriver {
    private static String address;
    private static String ksn;
    private static String track2;
    private static String track3;
    private static boolean chip;
    private static String pin;

    /** Only tests call this: the reader within reach, no card in it and no PIN keyed. */
    public static void inReach(String address, String ksn) {
        MESeriesDriver.address = address;
        MESeriesDriver.ksn = ksn;
        present(null, "", false);
        keyPin(null);
    }

    /** Only tests call this: the next card, swiped ("PAN=YYMM..." and a third track) or inserted. */
    public static void present(String track2, String track3, boolean chip) {
        MESeriesDriver.track2 = track2;
        MESeriesDriver.track3 = track3;
        MESeriesDriver.chip = chip;
    }

    /** Only tests call this: the PIN keyed at the next prompt; null keys none. */
    public static void keyPin(String pin) {
        MESeriesDriver.pin = pin;
    }

    @Override
    public Device connect(Context context, BlueToothV100ConnParams params, DeviceEventListener listener) throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth == null || !bluetooth.isEnabled() || !params.address.equalsIgnoreCase(address)) {
            throw new IOException("no reader answers at " + params.address);
        }
        return new Reader();
    }

    /** The connected reader: it is each of its modules. */
    static class Reader implements Device, CardReader, Swiper, PinInput, SecurityModule, DeviceManager, c, EmvTransController {
        private boolean alive = true;
        private String card;
        private BigDecimal amount;
        private EmvTransListener emv;
        private boolean online;
        private EmvTransInfo info;

        @Override
        public boolean isAlive() {
            return alive;
        }

        @Override
        public void destroy() {
            alive = false;
        }

        @Override
        public Object getStandardModule(ModuleType type) {
            return this;
        }

        @Override
        public void openCardReader(ModuleType[] types, int timeout, TimeUnit unit, TradeShowMsg showMsg, String line1,
                                   BigDecimal amount, String fullscreenMsg, DeviceEventListener<OpenCardReaderEvent> listener) {
            ModuleType kind = chip ? ModuleType.COMMON_ICCARD : ModuleType.COMMON_SWIPER;
            if (track2 == null || !Arrays.asList(types).contains(kind)) {
                listener.onEvent(new OpenCardReaderEvent(null, new ProcessTimeoutException("no card in " + timeout + " " + unit)), null);
                return;
            }
            // a swiped card has passed; an inserted one stays for its transaction
            card = track2;
            this.amount = amount;
            if (!chip) {
                track2 = null;
            }
            listener.onEvent(new OpenCardReaderEvent(new ModuleType[] {kind}, null), null);
        }

        @Override
        public void cancelCardRead() {
        }

        @Override
        public ReadSwiperResult readTrack(SwiperReadModel[] models, byte[] mask) {
            byte[] random = new byte[8];
            new SecureRandom().nextBytes(random);
            boolean read = card.matches("\\d{12,19}=\\d{7}.*");
            return new ReadSwiperResult(read ? SwipRespCode.SUCCESS : SwipRespCode.TRACK_ERROR, card, track3, random);
        }

        @Override
        public void startPinInputWithNonBlock(int maxLength, int timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener) {
            String keyed = pin;
            pin = null;
            if (keyed == null || keyed.length() < 4 || keyed.length() > maxLength) {
                listener.onEvent(new PinInputEvent(null, null, new ProcessTimeoutException("no PIN in " + timeout + " " + unit)), null);
            } else {
                listener.onEvent(new PinInputEvent(pinBlock(keyed, card.substring(0, card.indexOf('='))), ksn, null), null);
            }
        }

        /** ISO 9564 format 0: the PIN field XOR the card number's 12 digits before its check digit. */
        private static String pinBlock(String pin, String pan) {
            String pinField = String.format("0%X%s", pin.length(), pin) + "FFFFFFFFFFFFFF".substring(pin.length());
            String panField = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
            StringBuilder block = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                block.append(Integer.toHexString(Character.digit(pinField.charAt(i), 16) ^ Character.digit(panField.charAt(i), 16)).toUpperCase());
            }
            return block.toString();
        }

        @Override
        public void cancelPinInput() {
        }

        @Override
        public DeviceInfo getDeviceInfo() {
            return new DeviceInfo(ksn);
        }

        @Override
        public void reset() {
        }

        @Override
        public EmvTransController getEmvTransController(EmvTransListener listener) {
            emv = listener;
            return this;
        }

        @Override
        public void startEmv(int tradeType, int tradeSubType, BigDecimal amount, boolean online) {
            this.online = online;
            emv.onRequestPinEntry();
        }

        @Override
        public void sendPinInput(String pinBlock, String ksn) {
            info = new EmvTransInfo(card, amount, pinBlock, ksn);
            if (online) {
                emv.onRequestOnline(info);
            } else {
                emv.onEmvFinished(true, info);
            }
        }

        @Override
        public void secondIssuance(SecondIssuanceRequest request) {
            emv.onEmvFinished(true, info);
        }

        @Override
        public void cancelEmv(boolean force) {
            emv.onEmvFinished(false, info);
        }
    }
}
