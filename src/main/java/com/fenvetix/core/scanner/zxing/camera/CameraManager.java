/*
 * Owns one back camera and the framing square centred on the screen. open sets the camera up and
 * computes the square, and startPreview and stopPreview track whether preview runs.
 * requestPreviewFrame hands one frame to a Handler, and close releases everything. The
 * camera-state methods are synchronized, so the sensor, decode and main threads share one state.
 */
package com.fenvetix.core.scanner.zxing.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 相机：打开、预览、取一帧、闪光灯；取景框是屏幕中央的正方形
 */
public final class CameraManager {

    private Camera camera;
    private Camera.Size previewSize;
    private Rect framingRect;
    private boolean portrait;
    /**
     * Lets start and stop be repeated without effect, and limits frame requests to while preview
     * runs.
     */
    private boolean previewing;

    public CameraManager(Context context) {
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开后置相机，预览显示到 holder 上；竖屏时预览转 90 度
     */
    public synchronized void open(Activity activity, SurfaceHolder holder, boolean isPortrait) throws IOException {
        Camera theCamera = Camera.open();
        // Camera.open returns null when the device has no back-facing camera.
        if (theCamera == null) {
            throw new IOException("no back-facing camera");
        }
        try {
            theCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // The camera is released before rethrowing, so a failed surface does not leave it
            // held.
            theCamera.release();
            throw e;
        }
        Camera.Parameters parameters = theCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            theCamera.setParameters(parameters);
        }
        theCamera.setDisplayOrientation(isPortrait ? 90 : 0);
        // Read back after setParameters, so this is the preview size actually in effect.
        previewSize = theCamera.getParameters().getPreviewSize();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The side is five eighths of the shorter screen edge. On 1080×1920 the side is 675, left
        // 202 and top 622, giving (202, 622, 877, 1297).
        int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
        int left = (dm.widthPixels - side) / 2;
        int top = (dm.heightPixels - side) / 2;
        framingRect = new Rect(left, top, left + side, top + side);
        portrait = isPortrait;
        // Assigned last, so isOpen stays false if any earlier step throws.
        camera = theCamera;
    }

    public synchronized void close() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Clearing the rectangle makes the viewfinder stop drawing.
            framingRect = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 预览中取下一帧，交给 handler 的 message 消息（arg1 宽，arg2 高，obj 数据）
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        // Outside preview nothing is requested, and the handler gets no message.
        if (camera != null && previewing) {
            final Camera.Size size = previewSize;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            // A device without torch mode leaves the call with no effect.
            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * 取景框（屏幕坐标），相机未打开时为 null
     */
    public synchronized Rect getFramingRect() {
        return framingRect;
    }

    /**
     * 一帧 YUV 数据的亮度图；竖屏时先顺时针转 90 度，与屏幕上看到的方向一致
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (portrait) {
            // Only the first width×height bytes, the luminance plane, are copied; the chroma is
            // dropped.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) goes to row x, column height−1−y of a height-wide image. With
                    // width 4 and height 2, (0,0) lands at index 1 and (0,1) at index 0, which is
                    // a clockwise turn.
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            data = rotated;
            int swap = width;
            width = height;
            height = swap;
        }
        // The crop covers the whole frame and is not mirrored.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
