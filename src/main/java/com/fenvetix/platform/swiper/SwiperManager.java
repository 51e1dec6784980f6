/*
 * Holds one Bluetooth swiper controller per launcher; from stores the manager on the launcher
 * itself.
 */
package com.fenvetix.platform.swiper;

import com.fenvetix.core.swiper.Adapter.SwiperAdapterBluetooth;
import com.fenvetix.core.swiper.SwiperController;
import com.fenvetix.platform.common.ApplicationEx;

/**
 * 刷卡器管理：为启动器连接选定的蓝牙刷卡器，持有它的刷卡控制器
 */
public class SwiperManager {
	private SwiperController swiperController;

	public static SwiperManager from(SwipeLauncher launcher) {
		if (launcher.swiperManager == null) {
			launcher.swiperManager = new SwiperManager();
		}
		return launcher.swiperManager;
	}

	/**
	 * 放开此前的刷卡器，设置新的蓝牙地址（设备在首次操作时连接）；地址不合格式时返回false
	 */
	public boolean connect(String address) {
		if (swiperController != null) {
			swiperController.getAdapter().close();
		}
		SwiperAdapterBluetooth adapter = new SwiperAdapterBluetooth(ApplicationEx.getInstance());
		// The controller is replaced before connect reports, so a false return still leaves the
		// new, unconnected controller here.
		swiperController = new SwiperController(adapter);
		// The address is passed with a btaddr: prefix as the only array element.
		return adapter.connect(new String[] { "btaddr:" + address });
	}

	public SwiperController getSwiperController() {
		return swiperController;
	}
}
