/*
 * Wraps a CSwiperController so other swiper code can drive a card reader through the
 * SwiperEmvAdapter methods, and relays the controller's callbacks to a SwiperAdapterListener.
 * Commands flow down: each method checks that the controller exists and forwards to it, returning
 * false, null or an empty string when it does not. Events flow up: the constructor registers the
 * adapter as both controller listeners, and each event goes to the listener given to setListener,
 * with controller enums converted to SwiperDefine enums by constant name. Some events reach only
 * listeners that also implement SwiperCollectionAdapterListener or SwiperEmvAdapterListener, and
 * every event is dropped while no listener is set.
 */
package com.fenvetix.core.swiper.Adapter;

import android.content.Context;

import com.fenvetix.core.swiper.SwiperDefine;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;

import java.util.Map;

public class SwiperAdapterBluetooth extends SwiperEmvAdapter implements CSwiperController.CSwiperStateChangedListener,
        CSwiperController.EmvControllerListener {

    /**
     * Stays null if the constructor's call throws, which turns every command into a no-op
     * returning its default.
     */
    private CSwiperController controller;
    /**
     * Receives the relayed events; its runtime subtype decides whether PIN, collection and EMV
     * events reach it.
     */
    private SwiperAdapterListener listener;

    public SwiperAdapterBluetooth(Context context) {
        try {
            // Passing this twice registers the adapter for both state-change and EMV callbacks;
            // any exception is only printed and leaves controller null.
            controller = new CSwiperController(context, this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The address array is handed over unchanged; the result is whatever setBtAddress returns, or
     * false when there is no controller.
     */
    public boolean connect(String[] mac) {
        if (controller != null) {
            return controller.setBtAddress(mac);
        }
        return false;
    }

    @Override
    public void secondIssuance(SecondIssuanceRequest request) {
        if (controller != null) {
            try {
                controller.startSecondIssuance(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancelPinInput() {
        if (controller != null) {
            controller.cancelPinInput2();
        }
    }

    /**
     * A search request is silently ignored unless the controller reports STATE_IDLE, so calling it
     * while the reader is busy has no effect.
     */
    public void startSearch(String aid, ModuleType[] moduleTypes) {
        if (controller != null && controller.getControllerState() == CSwiperController.CSwiperControllerState.STATE_IDLE) {
            controller.startOpenCardReader(aid, moduleTypes);
        }
    }

    public Map<String, Object> getDeviceInfo() {
        if (controller != null) {
            return controller.getCardInfo();
        }
        return null;
    }

    @Override
    public byte[] getDeviceInfoBytes() {
        if (controller != null) {
            return controller.getDeviceInfoBytes();
        }
        return null;
    }

    @Override
    public void cancelEmv(boolean accept) {
        if (controller != null) {
            controller.cancelEmv(accept);
        }
    }

    @Override
    public boolean isConnected() {
        if (controller != null) {
            return controller.isConnected();
        }
        return false;
    }

    /**
     * Nothing to prepare here, since the controller is already built in the constructor.
     */
    @Override
    public void prepare() {
    }

    @Override
    public void stopAllTasks() {
        if (controller != null) {
            controller.stopAllTasks();
        }
    }

    @Override
    public void close() {
        if (controller != null) {
            controller.close();
        }
    }

    @Override
    public SwiperDefine.SwiperControllerState getState() {
        if (controller != null) {
            // Maps by constant name, so every controller state needs a same-named
            // SwiperDefine.SwiperControllerState constant, or valueOf throws
            // IllegalArgumentException.
            return SwiperDefine.SwiperControllerState.valueOf(controller.getControllerState().toString());
        }
        return null;
    }

    @Override
    public String getDeviceSerial() {
        if (controller != null) {
            return controller.getDeviceSerial();
        }
        return "";
    }

    @Override
    public void setListener(SwiperAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void startPolling() {
        if (controller != null) {
            controller.startPolling();
        }
    }

    @Override
    public void setTradeInfo(int type, Object value) {
        if (controller != null) {
            controller.setTradeInfo(type, value);
        }
    }

    @Override
    public void reset() {
        if (controller != null) {
            controller.reset2();
        }
    }

    /**
     * Public so callers can raise a connect event themselves; onDeviceConnected also routes
     * through it.
     */
    public void notifyConnected() {
        if (listener != null) {
            listener.onDeviceConnected();
        }
    }

    public void notifyDisconnected() {
        if (listener != null) {
            listener.onDeviceDisconnected();
        }
    }

    @Override
    public void onDeviceConnected() {
        notifyConnected();
    }

    @Override
    public void onTimeout() {
        if (listener != null) {
            listener.onTimeout();
        }
    }

    @Override
    public void onPinInputRequested() {
        // PIN requests and collected card data go only to SwiperCollectionAdapterListener
        // implementations; any other listener never sees them.
        if (listener != null && listener instanceof SwiperCollectionAdapterListener) {
            ((SwiperCollectionAdapterListener) listener).onPinInputRequested();
        }
    }

    @Override
    public void onError(String t) {
        // Errors, online requests, EMV completion and fallback are delivered only when the
        // listener is a SwiperEmvAdapterListener.
        if (listener != null && listener instanceof SwiperEmvAdapterListener) {
            ((SwiperEmvAdapterListener) listener).onError(t);
        }
    }

    @Override
    public void onWaitingForCardSwipe() {
        if (listener != null) {
            listener.onWaitingForCardSwipe();
        }
    }

    @Override
    public void onCardSwipeDetected() {
        if (listener != null) {
            listener.onCardSwipeDetected();
        }
    }

    @Override
    public void onDecodeCompleted(String track2, String track3, String enCardHolder, int style, int emvFlag, int cardType,
                  String balance, String random, String track1, String expDate) {
        // All ten decoded values are passed through unchanged and in the same order.
        if (listener != null) {
            listener.onDecodeCompleted(track2, track3, enCardHolder, style, emvFlag, cardType,
                    balance, random, track1, expDate);
        }
    }

    @Override
    public void onCardDataCollected(String track2, String track3, int cardEntryType) {
        if (listener != null && listener instanceof SwiperCollectionAdapterListener) {
            ((SwiperCollectionAdapterListener) listener).onCardDataCollected(track2, track3, cardEntryType);
        }
    }

    @Override
    public void onDecodeError(CSwiperController.DecodeResult decodeResult) {
        if (listener != null) {
            // Same by-name mapping as getState; a DecodeResult with no same-named SwiperDefine
            // constant throws IllegalArgumentException inside this callback.
            listener.onDecodeError(SwiperDefine.SwiperControllerDecodeResult.valueOf(decodeResult.toString()));
        }
    }

    @Override
    public void onDecodingStart() {
        if (listener != null) {
            listener.onDecodingStart();
        }
    }

    @Override
    public void onInterrupted() {
        if (listener != null) {
            listener.onInterrupted();
        }
    }

    @Override
    public void onNoDeviceDetected() {
        if (listener != null) {
            listener.onNoDeviceDetected();
        }
    }

    @Override
    public void onDeviceDisconnected() {
        notifyDisconnected();
    }

    @Override
    public void onRequestOnline(EmvTransInfo emvTransInfo) {
        if (listener != null && listener instanceof SwiperEmvAdapterListener) {
            ((SwiperEmvAdapterListener) listener).onRequestOnline(emvTransInfo);
        }
    }

    @Override
    public void onEmvFinished(boolean onlineAudit, EmvTransInfo emvTransInfo) {
        if (listener != null && listener instanceof SwiperEmvAdapterListener) {
            ((SwiperEmvAdapterListener) listener).onEmvFinished(onlineAudit, emvTransInfo);
        }
    }

    @Override
    public void onFallback(EmvTransInfo emvTransInfo) {
        if (listener != null && listener instanceof SwiperEmvAdapterListener) {
            ((SwiperEmvAdapterListener) listener).onFallback(emvTransInfo);
        }
    }
}
