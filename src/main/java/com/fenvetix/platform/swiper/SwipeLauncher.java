/*
 * Singleton that stores the chosen swiper's type, name, busy flag, KSN and device info through
 * setters, and starts KSN reads. fetchKsn takes the controller from the SwiperManager attached to
 * this launcher, so connect must have been called on that manager first. If it was not, the
 * controller is null and the read ends in onKsnFailed.
 */
package com.fenvetix.platform.swiper;

import com.fenvetix.platform.swiper.GetSwipeKsnTask.GetKsnListener;

import org.json.JSONObject;

/**
 * 刷卡器启动器：记住选定的刷卡器（类型、名称、KSN、设备信息）与是否正忙，并读取KSN
 */
public class SwipeLauncher {
	private static SwipeLauncher instance;

	/**
	 * Package-private so SwiperManager.from can attach one manager lazily.
	 */
	SwiperManager swiperManager;
	private String swiperType;
	private String deviceName;
	private boolean busy;
	private String ksn;
	private JSONObject deviceInfo;

	public static synchronized SwipeLauncher getInstance() {
		if (instance == null) {
			instance = new SwipeLauncher();
		}
		return instance;
	}

	public void setSwiperType(String swiperType) {
		this.swiperType = swiperType;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public void setDeviceInfo(JSONObject deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	/**
	 * 在后台读取已连接刷卡器的KSN，结果交给监听
	 */
	public void fetchKsn(GetKsnListener listener) {
		new GetSwipeKsnTask(SwiperManager.from(this).getSwiperController(), listener).start();
	}
}
