/*
 * Reads the device serial of a swiper controller on its own thread, then reports on the host
 * activity's UI thread: onKsnResult for a non-empty serial, onKsnFailed otherwise.
 */
package com.fenvetix.platform.swiper;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.core.swiper.SwiperController;
import com.fenvetix.library.util.StringUtil;

/**
 * 读取刷卡器KSN：在后台连接刷卡器并读出KSN，结果回到宿主界面
 */
public class GetSwipeKsnTask extends Thread {

	public interface GetKsnListener {
		void onKsnResult(String ksn);

		void onKsnFailed();

		FragmentActivity getHostActivity();
	}

	private final SwiperController swiperController;
	private final GetKsnListener listener;

	public GetSwipeKsnTask(SwiperController swiperController, GetKsnListener listener) {
		this.swiperController = swiperController;
		this.listener = listener;
	}

	@Override
	public void run() {
		String ksn = null;
		try {
			// Blocks this worker thread; any exception, including a missing controller or adapter,
			// leaves ksn null and so ends in onKsnFailed.
			ksn = swiperController.getAdapter().getDeviceSerial();
		} catch (Exception e) {
			// 连不上刷卡器时没有设备可读
			e.printStackTrace();
		}
		final String result = ksn;
		// The callbacks run on the host's UI thread, but getHostActivity itself is called here on
		// the worker.
		listener.getHostActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (StringUtil.isEmpty(result)) {
					listener.onKsnFailed();
				} else {
					listener.onKsnResult(result);
				}
			}
		});
	}
}
