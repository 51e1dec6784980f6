/*
 * Finds Bluetooth devices by running discovery and receiving the adapter's broadcasts itself,
 * since it registers itself as the receiver. startDetect clears the found list, switches the
 * adapter on if needed, registers for discovery and state broadcasts and starts a scan; onReceive
 * then filters found devices and reports them, and stopDiscovery cancels the scan, clears state
 * and unregisters. The discovering flag, shared by these paths, lets a scan that could not start
 * during adapter power-up begin once the adapter reports it is on. Bluetooth events are delivered
 * through casts, so the listener must be a SwiperBluetoothDetectorListener.
 */
package com.fenvetix.core.swiper.Detector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenvetix.core.swiper.Adapter.SwiperAdapterBluetooth;
import com.fenvetix.core.swiper.SwiperDefine;
import com.fenvetix.library.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SwiperDetectorBluetooth extends SwiperDetector {
    private Context context;
    private BluetoothAdapter adapter;
    /**
     * Devices reported during the current scan; emptied on each start and stop and handed to the
     * listener as is.
     */
    private List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

    private SwiperDetectorListener listener;
    /**
     * True from startDetect until stopDiscovery; onReceive reads it to start discovery once the
     * adapter has powered up.
     */
    private boolean discovering;

    public SwiperDetectorBluetooth(Context context) {
        this.context = context;
    }

    /**
     * The adapter is fetched once and kept; enable() only begins powering up, so the adapter may
     * still be off when startDetect goes on to start discovery.
     */
    private void enableBluetooth() {
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        // The cast needs a SwiperBluetoothDetectorListener; any other listener type throws
        // ClassCastException and a null listener throws NullPointerException.
        if (adapter != null) {
            if (!adapter.isEnabled()) {
                adapter.enable();
            }
        } else {
            // 蓝牙不支持
            ((SwiperBluetoothDetectorListener) listener).onStateChanged("disabled", null);
        }
    }

    public void cancelDiscovery() {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    @Override
    public void startDetect() {
        if (context != null) {
            devices.clear();
            enableBluetooth();
            // Devices without Bluetooth stop here, after the listener has already been told.
            if (adapter == null) {
                return;
            }

            IntentFilter intent = new IntentFilter();
            intent.addAction(BluetoothDevice.ACTION_FOUND);
            intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
            intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            context.registerReceiver(this, intent);

            // Cancelling a running scan first makes discovery start over, so devices cleared above
            // are reported again.
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            adapter.startDiscovery();
            // Set even if the adapter is still powering up, so the STATE_ON branch in onReceive
            // can start the scan later.
            discovering = true;
        }
    }

    @Override
    public void stopDiscovery() {
        if (context != null) {
            if (adapter != null && adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            devices.clear();
            // Clearing the flag keeps a later STATE_ON broadcast from starting a new scan.
            discovering = false;
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                // 如果未注册先进行了unregisterReceiver，可能会抛出异常。
            }
        }
    }

    @Override
    public boolean isConnected() {
        // Only a controller built on the Bluetooth adapter counts; any other adapter type is
        // reported as not connected.
        if (listener != null && listener.getSwiperController().getAdapter() instanceof SwiperAdapterBluetooth) {
            return listener.getSwiperController().getAdapter().isConnected();
        }
        return false;
    }

    @Override
    public SwiperDefine.SwiperPortType getPortType() {
        return SwiperDefine.SwiperPortType.TYPE_BLUETOOTH;
    }

    @Override
    public void setListener(SwiperDetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                BluetoothClass bluetoothClass = device.getBluetoothClass();
                // Devices without a class cannot pass the headset test and are skipped.
                if (bluetoothClass == null) {
                    return;
                }
                // Keeps only named devices of the wearable headset class; contains uses
                // BluetoothDevice equality, which compares addresses, so repeated found broadcasts
                // for one device add it only once.
                if (!devices.contains(device) && bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                        && !StringUtil.isEmpty(device.getName())) {
                    // The listener gets the whole list plus the new device; when discovery
                    // finishes it gets the same list with a null device instead.
                    devices.add(device);
                    ((SwiperBluetoothDetectorListener) listener).onDeviceFound(devices, device);
                }
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            ((SwiperBluetoothDetectorListener) listener).onDeviceFound(devices, null);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Discovery refused while the adapter was switching on is started once it is on.
            if (discovering && adapter != null
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                adapter.startDiscovery();
            }
        }
    }
}
