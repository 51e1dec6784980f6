/*
 * Lets the user pick a Bluetooth card reader: it switches the adapter on if needed, runs discovery
 * through a Bluetooth swiper detector, lists the devices found, and on confirm connects to the
 * chosen one and fetches its KSN before closing. Each step goes through messages that this
 * activity handles itself: handleMessage first redraws the layouts for the message, then either
 * rechecks the adapter or starts a scan. The confirm button's label also selects what a click on
 * it does. Detector callbacks refill the shared device list, and selectedIndex records the tapped
 * row.
 */
package com.fenvetix.platform.swiper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvetix.core.swiper.Detector.SwiperBluetoothDetectorListener;
import com.fenvetix.core.swiper.Detector.SwiperDetector;
import com.fenvetix.core.swiper.Detector.SwiperDetectorBluetooth;
import com.fenvetix.core.swiper.ESwiperType;
import com.fenvetix.core.swiper.SwiperController;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.BaseActionBarActivity;
import com.fenvetix.platform.activity.protocal.EProtocalType;
import com.fenvetix.platform.activity.protocal.ProtocalActivity;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.swiper.GetSwipeKsnTask.GetKsnListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SwipeChooseBlueToothActivity extends BaseActionBarActivity implements Handler.Callback,
		SwiperBluetoothDetectorListener, GetKsnListener {

	/**
	 * Message codes for the handler; updateStateView also uses each one as a screen state.
	 */
	private static final int MSG_START_DISSCOVER = 200;
	private static final int MSG_BEGIN_STRAT_DISSCOVER = 201;
	private static final int MSG_BEING_DISSCOVER = 202;
	private static final int MSG_FINISH_DISSCOVER = 203;
	private DialogController dialogController = DialogController.getInstance();
	private Handler handler;
	private ListView deviceListView;
	Button confirmButton;

	private View helpView;
	private View searchView;
	private ProgressBar progressBar;

	private LinearLayout finishLayout;
	private LinearLayout loadingLayout;
	private LinearLayout searchLayout;
	private TextView hintView;

	List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	private DeviceAdapter deviceAdapter = new DeviceAdapter();

	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	private SwiperDetectorBluetooth swiperDetector = new SwiperDetectorBluetooth(this);
	private SwipeLauncher swipeLauncher = SwipeLauncher.getInstance();

	/**
	 * A value of -1 means no row is chosen; startScan resets it to -1 and a row tap sets it.
	 */
	int selectedIndex = -1;
	/**
	 * onDeviceFound ignores callbacks until the first startScan sets this flag; the shown code
	 * never clears it.
	 */
	private boolean scanActive = false;
	/**
	 * True from startScan until the detector reports the end of the scan, and used to reject extra
	 * search taps.
	 */
	private boolean searching = false;

	/**
	 * Returning false lets the Handler fall through to its own message handling after the view
	 * update and any follow-up step.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		int what = msg.what;
		updateStateView(what);
		switch (what) {
		// This case rechecks the adapter: if it is enabled the scan starts, otherwise the screen
		// asks the user to turn Bluetooth on.
		case MSG_START_DISSCOVER:
			postState(bluetoothAdapter.isEnabled() ? MSG_BEING_DISSCOVER
					: MSG_BEGIN_STRAT_DISSCOVER);
			break;
		case MSG_BEING_DISSCOVER:
			startScan();
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_bluetooth_device);
		navigationBar.setTitle(getString(R.string.plat_swipe_connect_bluetooth));
		handler = new Handler(this);

		finishLayout = (LinearLayout) findViewById(R.id.bluetooth_loading_finish_ll);
		loadingLayout = (LinearLayout) findViewById(R.id.bluetooth_loading_ll);
		searchLayout = (LinearLayout) findViewById(R.id.bluetooth_search_ll);
		hintView = (TextView) findViewById(R.id.bluetooth_hint);

		confirmButton = (Button) findViewById(R.id.id_common_guide_button);
		confirmButton.setText(R.string.com_confirm);
		confirmButton.setOnClickListener(this);

		deviceListView = (ListView) findViewById(R.id.list_view);
		deviceListView.setAdapter(deviceAdapter);

		searchView = findViewById(R.id.search);
		searchView.setOnClickListener(this);

		helpView = findViewById(R.id.help);
		helpView.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.bluetooth_id_progressBar);
		swiperDetector.setListener(this);

		// If Bluetooth is already on, the scan starts right away; otherwise the code requests
		// enabling, shows the loading layout, and re-enters the START check after 2000 ms.
		if (bluetoothAdapter.isEnabled()) {
			postState(MSG_BEING_DISSCOVER);
		} else {
			bluetoothAdapter.enable();
			updateStateView(MSG_START_DISSCOVER);
			// Give the adapter time to switch on before checking again
			this.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					postState(MSG_START_DISSCOVER);
				}
			}, 2000);
		}
	}

	/**
	 * Queues the state rather than calling handleMessage directly, so state changes are handled
	 * one at a time in posting order.
	 */
	private void postState(int state) {
		Message msg = handler.obtainMessage(state);
		handler.sendMessage(msg);
	}

	/**
	 * Clears the list and selection before checking the adapter, so a disabled adapter leaves an
	 * empty list with no progress bar.
	 */
	private void startScan() {
		searching = true;
		scanActive = true;
		selectedIndex = -1;
		devices.clear();
		deviceAdapter.notifyDataSetChanged();
		if (!bluetoothAdapter.isEnabled())
			return;
		swiperDetector.startDetect();
		setProgressVisible(true);
	}

	private void setProgressVisible(boolean value) {
		progressBar.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	/**
	 * Loading shows only for START and search only for BEING; finish and hint show in every other
	 * state. For example, FINISH hides loading and search and shows finish with the not-found
	 * hint.
	 */
	private void updateStateView(int index) {
		int loadVisible = (index == MSG_START_DISSCOVER ? View.VISIBLE
				: View.GONE);
		int finishVisible = (loadVisible == View.VISIBLE ? View.GONE
				: View.VISIBLE);
		int scanVisible = (index == MSG_BEING_DISSCOVER ? View.VISIBLE
				: View.GONE);
		int hintVisible = (scanVisible == View.VISIBLE ? View.GONE
				: View.VISIBLE);
		loadingLayout.setVisibility(loadVisible);
		finishLayout.setVisibility(finishVisible);
		searchLayout.setVisibility(scanVisible);
		hintView.setVisibility(hintVisible);
		// The labels set here are the strings that onViewClick compares against to decide what
		// confirm does.
		switch (index) {
		case MSG_START_DISSCOVER:
			confirmButton.setEnabled(false);
			confirmButton.setText(getString(R.string.com_confirm));
			break;
		case MSG_BEGIN_STRAT_DISSCOVER:
			confirmButton.setEnabled(true);
			confirmButton.setText(getString(R.string.plat_swipe_set));
			hintView.setText(getString(R.string.plat_swipe_open_bluetooth));
			break;
		case MSG_BEING_DISSCOVER:
			confirmButton.setEnabled(false);
			confirmButton.setText(getString(R.string.com_confirm));
			break;
		case MSG_FINISH_DISSCOVER:
			confirmButton.setEnabled(true);
			confirmButton.setText(getString(R.string.plat_swipe_try_again));
			hintView.setText(getString(R.string.plat_swipe_bluetooth_not_found));
			break;
		}
	}

	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
		// A search tap during an active scan only shows a toast, so a second scan cannot start
		// over the first.
		if (v == searchView) {
			if (searching) {
				ToastUtil.showToast(this, getString(R.string.plat_swipe_searching));
				return;
			}
			postState(MSG_BEING_DISSCOVER);
		} else if (v == helpView) {
			Intent intent = new Intent(this, ProtocalActivity.class);
			intent.putExtra("protocalKey", EProtocalType.SWIPE_INTRODUCE);
			startActivity(intent);
		} else if (v == confirmButton) {
			// The button's label picks the action: confirm connects, set enables Bluetooth, and
			// try again rescans.
			String text = confirmButton.getText().toString();
			if (text.equals(getString(R.string.com_confirm))) {
				if (swiperDetector != null) {
					// Discovery is stopped before the connect, and the swiper type is recorded on
					// the launcher.
					swiperDetector.stopDiscovery();
				}
				swipeLauncher.setSwiperType(ESwiperType.Bluetooth.toString());
				BluetoothDevice device = devices.get(selectedIndex);
				// On a successful connect, the launcher stores the device name and is marked busy,
				// and the KSN is fetched with this activity as listener. That ends in onKsnResult
				// or onKsnFailed.
				if (SwiperManager.from(swipeLauncher).connect(device.getAddress())) {
					swipeLauncher.setDeviceName(device.getName());
					swipeLauncher.setBusy(true);
					swipeLauncher.fetchKsn(this);
				} else {
					ToastUtil.showToast(this, R.string.plat_select_swipe_connect_failed);
				}
			} else if (text.equals(getString(R.string.plat_swipe_set))) {
				if (bluetoothAdapter.isEnabled()) {
					postState(MSG_BEING_DISSCOVER);
				} else {
					Intent intent = new Intent(
							Settings.ACTION_BLUETOOTH_SETTINGS);
					// Request code 111 is the one onActivityResult checks for on return from
					// system settings.
					startActivityForResult(intent, 111);
				}
			} else if (text.equals(getString(R.string.plat_swipe_try_again))) {
				postState(MSG_BEING_DISSCOVER);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or an adapter that is still off, returns the screen to the
		// enable-Bluetooth prompt.
		if ((requestCode == 111) && (this.bluetoothAdapter.isEnabled())) {
			postState(MSG_BEING_DISSCOVER);
		} else {
			postState(MSG_BEGIN_STRAT_DISSCOVER);
		}
	}

	/**
	 * The detector passes its whole list plus the newest device, and a null device marks the end
	 * of the scan. The list is copied into the field, and resetting the adapter redraws the rows.
	 */
	@Override
	public void onDeviceFound(List<BluetoothDevice> devices, BluetoothDevice device) {
		if (!this.scanActive)
			return;
		// 如果没有device说明扫描结束
		if (device == null) {
			searching = false;
			setProgressVisible(false);
		} else {
			this.devices.clear();
			this.devices.addAll(devices);
			deviceListView.setAdapter(deviceAdapter);
		}

		// This checks the callback's parameter list, not the field. For example, a scan ending
		// with nothing found passes null and an empty list, so the progress bar hides and FINISH
		// shows the not-found hint with try again.
		if (devices.isEmpty()) {
			postState(MSG_FINISH_DISSCOVER);
		}
	}

	/**
	 * These detector callbacks do nothing here, and getSwiperController returns null.
	 */
	@Override
	public void onStateChanged(String to, Object data) {
	}

	@Override
	public void onSwiperConnected(SwiperDetector detector) {
	}

	@Override
	public void onSwiperDisconnected(SwiperDetector detector) {
	}

	@Override
	public SwiperController getSwiperController() {
		return null;
	}

	@Override
	public void onKsnResult(String result) {
		// Stores the KSN, clears the busy flag, resets the device info to null, and closes the
		// activity.
		swipeLauncher.setBusy(false);
		swipeLauncher.setKsn(result);
		swipeLauncher.setBusy(false);
		swipeLauncher.setDeviceInfo((JSONObject) null);
		finish();
	}

	@Override
	public void onKsnFailed() {
		// On failure an alert is shown and the activity stays open.
		dialogController.showAlertDialog(this, getResources().getString(R.string.plat_select_swipe_getksn_title), getResources().getString(R.string.plat_select_swipe2));
	}

	@Override
	public FragmentActivity getHostActivity() {
		return this;
	}

	// Adapter
	class DeviceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return devices.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call, and convertView is not reused.
			convertView = getLayoutInflater().inflate(R.layout.item_bluetooth_device,
					null, false);
			// 设置名字
			TextView textView = (TextView) convertView
					.findViewById(R.id.device_name);
			final BluetoothDevice bluetoothDevice = devices.get(position);
			textView.setText(bluetoothDevice.getName() + "("
					+ bluetoothDevice.getAddress() + ")");

			// 单选按钮
			RadioButton radioButton = (RadioButton) convertView
					.findViewById(R.id.selected);
			if (position == selectedIndex) {
				radioButton.setChecked(true);
			} else {
				radioButton.setChecked(false);
			}
			// The radio button is neither clickable nor focusable, so taps reach the row's
			// listener; its checked state comes only from selectedIndex.
			radioButton.setClickable(false);
			radioButton.setFocusable(false);
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramView) {
					// Resetting the adapter redraws every row, so only the newly selected row
					// shows as checked.
					selectedIndex = position;
					confirmButton.setEnabled(true);
					deviceListView.setAdapter(deviceAdapter);
				}
			});
			return convertView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the detector when the activity is destroyed.
		this.swiperDetector.release();
	}
}
