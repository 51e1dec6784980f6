/*
 * Draws the scan frame over the preview, using the framing rectangle from the CameraManager passed
 * to setCameraManager. Until a manager is set and its camera is open there is no rectangle, so
 * nothing is drawn. CaptureActivityHandler calls refresh after each frame request, which schedules
 * a redraw through postInvalidate.
 */
package com.fenvetix.core.scanner.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenvetix.core.scanner.zxing.camera.CameraManager;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩，框线为白色
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * 取景框底边的位置，相机未打开时为 0
     */
    public int getFrameBottom() {
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        return frame == null ? 0 : frame.bottom;
    }

    public void refresh() {
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four filled bands cover everything outside the frame: full-width strips above and below
        // it, and side strips beside it. A frame spanning 202 to 877 on a 1080-wide canvas gets
        // side strips from 0 to 202 and from 877 to 1080.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
    }
}
