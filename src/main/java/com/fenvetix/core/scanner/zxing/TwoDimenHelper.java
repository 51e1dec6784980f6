/*
 * Implemented by the scan screen. CaptureActivityHandler calls getViewfinderView after each frame
 * request and calls handleDecode on the main thread, passing the thumbnail and its scale factor.
 */
package com.fenvetix.core.scanner.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.fenvetix.core.scanner.zxing.camera.CameraManager;
import com.google.zxing.Result;

/**
 * 扫描界面：提供相机、取景框与结果处理
 */
public interface TwoDimenHelper {

    Activity getActivity();

    Handler getHandler();

    ViewfinderView getViewfinderView();

    CameraManager getCameraManager();

    /**
     * 识别成功
     *
     * @param rawResult   识别结果
     * @param barcode     识别所用的图像
     * @param scaleFactor 图像相对原帧的缩放比例
     */
    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);
}
