/*
 * Runs the scan loop between the main thread and a private decode thread. The constructor merges
 * hints into the reader, starts the thread and preview, and asks for the first frame. Each frame
 * reaches the decode handler through requestPreviewFrame. decode posts a failure or success back
 * to this main-looper handler: a failure requests the next frame, and a success goes to
 * helper.handleDecode and halts the loop. quit ends the preview and the thread.
 */
package com.fenvetix.core.scanner.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.fenvetix.core.scanner.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描流程：开始预览，逐帧交给识别线程，识别成功后交给界面；
 * 识别成功后等界面发出重新预览（100000）再继续取帧
 */
public final class CaptureActivityHandler extends Handler {

    private static final int RESTART_PREVIEW = 100000;
    private static final int DECODE = 100001;
    private static final int DECODE_SUCCEEDED = 100002;
    private static final int DECODE_FAILED = 100003;

    private final TwoDimenHelper helper;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private volatile boolean paused;

    public CaptureActivityHandler(TwoDimenHelper helper, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.helper = helper;
        this.cameraManager = cameraManager;
        // The caller's base hints go in first, so explicit formats or a character set replace the
        // same keys from them.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // This handler decodes any message it receives, taking the frame bytes from obj and the
        // size from arg1 and arg2.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        cameraManager.startPreview();
        restartDecode();
    }

    /**
     * 识别线程：识别一帧，成功时附上该帧的缩略图
     */
    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 本帧没有条码
        } finally {
            // Reset after every attempt so state kept by decodeWithState does not carry over to
            // the next frame.
            reader.reset();
        }
        if (result == null) {
            sendEmptyMessage(DECODE_FAILED);
            return;
        }
        int thumbnailWidth = source.getThumbnailWidth();
        int thumbnailHeight = source.getThumbnailHeight();
        Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), 0, thumbnailWidth, thumbnailWidth,
                thumbnailHeight, Bitmap.Config.ARGB_8888);
        // Thumbnail width divided by source width: a 240-wide thumbnail of a 480-wide frame gives
        // 0.5.
        float scaleFactor = (float) thumbnailWidth / source.getWidth();
        // Packed as result, bitmap, scale factor. handleMessage unpacks by these positions, so the
        // two must change together.
        obtainMessage(DECODE_SUCCEEDED, new Object[]{result, barcode, scaleFactor}).sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case RESTART_PREVIEW:
                cameraManager.startPreview();
                restartDecode();
                break;
            // No frame is requested here, so scanning stays halted until a RESTART_PREVIEW message
            // arrives.
            case DECODE_SUCCEEDED:
                Object[] decoded = (Object[]) message.obj;
                helper.handleDecode((Result) decoded[0], (Bitmap) decoded[1], (Float) decoded[2]);
                break;
            case DECODE_FAILED:
                restartDecode();
                break;
            default:
                break;
        }
    }

    /**
     * 取下一帧识别；暂停扫描时不取
     */
    public void restartDecode() {
        // While paused no frame is requested, so the loop stalls until resumeScan asks again. The
        // viewfinder is still refreshed.
        if (!paused) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
        helper.getViewfinderView().refresh();
    }

    public void pauseScan() {
        paused = true;
    }

    public void resumeScan() {
        paused = false;
        restartDecode();
    }

    /**
     * 停止预览与识别线程，丢弃未处理的消息
     */
    public void quit() {
        cameraManager.stopPreview();
        // Stops the decode looper, so frames still queued for it are not decoded.
        decodeThread.quit();
        // Clearing pending results keeps any callback from reaching the screen after quit.
        removeMessages(RESTART_PREVIEW);
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
