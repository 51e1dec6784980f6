/*
 * Base for a broadcast receiver that looks for a card reader of one port type and reports connects
 * and disconnects to the listener given through setListener.
 */
package com.fenvetix.core.swiper.Detector;

import android.content.BroadcastReceiver;

import com.fenvetix.core.swiper.SwiperDefine;

/**
 * 刷卡器探测：按接口类型查找刷卡器，结果交给监听
 */
public abstract class SwiperDetector extends BroadcastReceiver {

    public abstract void setListener(SwiperDetectorListener listener);

    public abstract void startDetect();

    public abstract void stopDiscovery();

    public abstract boolean isConnected();

    public abstract SwiperDefine.SwiperPortType getPortType();

    /**
     * 停止查找并放开监听
     */
    public void release() {
        stopDiscovery();
        // The listener is cleared after discovery stops, so the detector holds no reference to it
        // once released.
        setListener(null);
    }
}
