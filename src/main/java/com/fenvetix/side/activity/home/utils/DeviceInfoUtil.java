/*
 * Reads device facts from Android framework services: free bytes on external and internal storage,
 * screen size in pixels, dp-to-pixel conversion, and whether a network or the GPS provider is on.
 * All methods are static and keep no state. Both storage queries share getAvailableSpace, and the
 * two network checks differ only in which NetworkInfo flag they test.
 */
package com.fenvetix.side.activity.home.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

/**
 * 设备信息工具：屏幕、存储空间、网络与定位状态
 */
public class DeviceInfoUtil {

    /**
     * SD卡可用空间（字节），未挂载时为-1
     */
    public static long getAvailableSdSpace() {
        // Any state other than mounted, read-only mounted included, returns -1 without touching
        // StatFs.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1;
        }
        return getAvailableSpace(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * 机身可用空间（字节），读取失败时为-1
     */
    public static long getAvailableRomSpace() {
        return getAvailableSpace(Environment.getDataDirectory().getPath());
    }

    private static long getAvailableSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            // Free space is available blocks × block size; the long variants keep large volumes
            // from overflowing int.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dip) {
        return dip2px(context, dip);
    }

    /**
     * 商品详情图片高度：与屏幕同宽的正方形
     */
    public static int getImageHeight(Context context) {
        // Returning the screen width as the height makes the image area square.
        return getScreenWidth(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end in false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isAvailable only says a connection is possible; isNetworkConnected tests isConnected,
        // which also requires it to be established.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; other location providers don't count.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
