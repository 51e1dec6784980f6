/*
 * Blurs a bitmap with a separable box filter. Pixels are read into one ARGB array, averaged along
 * each row, then along each column of that result, and written into a new ARGB_8888 bitmap. Both
 * passes go through blurLines, which addresses pixels by line stride and pixel step, so one loop
 * serves both directions.
 */
package com.fenvetix.side.activity.home.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：横向、纵向各做一遍半径为 radius 的均值模糊，返回新图，原图不变
 */
public class BlurUtils {

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Row pass: height lines of width pixels; each line starts width further on and its pixels
        // are adjacent.
        pixels = blurLines(pixels, height, width, width, 1, radius);
        // Column pass: width lines of height pixels; each line starts one further on and its
        // pixels are width apart.
        pixels = blurLines(pixels, width, height, 1, width, radius);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * 对 lines 条线各做一遍模糊：第 l 条线第 p 个像素位于 l * lineStep + p * step
     */
    private static int[] blurLines(int[] in, int lines, int length, int lineStep, int step, int radius) {
        // A separate output array keeps every average computed from this pass's unblurred input.
        int[] out = new int[in.length];
        for (int l = 0; l < lines; l++) {
            for (int p = 0; p < length; p++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at line ends and n counts only pixels inside it; for
                // example radius 2 at p = 0 averages q = 0..2, so n = 3.
                for (int q = Math.max(0, p - radius); q <= Math.min(length - 1, p + radius); q++, n++) {
                    int c = in[l * lineStep + q * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Each channel is averaged with truncating integer division and repacked; alpha
                // was read with >>> so it is not sign-extended.
                out[l * lineStep + p * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
