/*
 * Drives the camera torch from the light sensor. start stores the camera manager and registers for
 * light events, and each reading may switch the torch. stop unregisters and drops the manager, so
 * later events change nothing.
 */
package com.fenvetix.core.scanner.zxing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.fenvetix.core.scanner.zxing.camera.CameraManager;

/**
 * 按环境光度开关闪光灯：太暗时打开，足够亮时关闭
 */
public final class AmbientLightManager implements SensorEventListener {

    /**
     * The gap between the two thresholds is a dead band. At 100 lux the torch keeps its last
     * state, so it does not flicker around a single cutoff.
     */
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final SensorManager sensorManager;
    private CameraManager cameraManager;

    public AmbientLightManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Without a light sensor no events arrive, and the torch is never switched.
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        cameraManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float lux = sensorEvent.values[0];
        if (cameraManager != null) {
            if (lux <= TOO_DARK_LUX) {
                cameraManager.setTorch(true);
            } else if (lux >= BRIGHT_ENOUGH_LUX) {
                cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
