/*
 * Static helpers that read identity, hardware and network facts from Android system services and
 * Build fields, passing several results through StringUtil.normalize. getDeviceFingerprint ties
 * them together: it prefers getDeviceId2 and, when that is empty, hashes a string built from Build
 * field lengths, the Android ID and getWifiMacAddress. Each method that takes a context returns an
 * empty string, or false, when the context is null.
 */
package com.fenvetix.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenvetix.library.encryption.Digest;

public class DeviceUtil {

    /**
     * 获取设备号
     * @Description <p>deviceId</p>
     */
    @Deprecated
    public static String getDeviceId2(Context ctx){
        if(ctx == null)
            return "";
        TelephonyManager tm=(TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // On Android this call throws SecurityException when the app lacks phone-state permission.
        String deviceId = tm.getDeviceId();
        if (StringUtil.isEmpty(deviceId))
            return "";
        return StringUtil.normalize(deviceId);
    }

    /**
     * 获取手机的subscriberId 代替手机IMSI
     * @Description <p></p>
     */
    public static String getSubscriberId2(Context ctx){
        if(ctx == null)
            return "";
        TelephonyManager tm=(TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = tm.getSubscriberId();
        if (StringUtil.isEmpty(subscriberId))
            return "";
        // Unlike the device id, a non-empty subscriber id is returned without normalize.
        return subscriberId;
    }

    /**
     * 获取wifi Mac Address
     * @Description <p></p>
     */
    public static String getWifiMacAddress(Context mContext) {
        if(mContext == null)
            return "";
        // 获取wifi管理器
        WifiManager wifiMng = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMng.getConnectionInfo();
        // Unlike the other getters, this value skips the empty check and normalize and is passed
        // through unchanged.
        return wifiInfo.getMacAddress() ;
    }

    /**
     * 判断运营商
     */
    public static String getOperatorType(Context mContext) {
        if(mContext == null)
            return "";
        String operatorType = "";
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getNetworkOperator();
        if (operator != null) {
            // "46000" and "46002" must match exactly, while "46001" and "46003" match as prefixes.
            // For example, "460015" gives "l", and null or any other code leaves the result empty.
            if (operator.equals("46000") || operator.equals("46002")) {
                operatorType = "y";
            } else if (operator.startsWith("46001")) {
                operatorType = "l";
            } else if (operator.startsWith("46003")) {
                operatorType = "d";
            }
        }
        return StringUtil.normalize(operatorType);
    }

    /**
     * 获取手机的型号
     */
    public static String getDeviceModel() {
        return StringUtil.normalize(Build.MODEL);
    }

    /**
     * 获取手机Manufacturer
     */
    public static String getManufacturer() {
        String manu = Build.MANUFACTURER;
        return StringUtil.isEmpty(manu)?"":StringUtil.normalize(manu);
    }

    /**
     * 获取手机product
     */
    public static String getProduct() {
        String product = Build.PRODUCT;
        return StringUtil.isEmpty(product)?"":StringUtil.normalize(product);
    }

    /**
     * 获取手机的android sdk版本
     */
    public static String getSdkVersion() {
        String sd = String.valueOf(Build.VERSION.SDK_INT);
        return StringUtil.isEmpty(sd)?"":StringUtil.normalize(sd);
    }

    /**********************************************************************************************
     *                             Internet相关
     **********************************************************************************************/
    /**
     *
     * @Description <p>检测是否有网络连接可用</p>
     */
    public static boolean isNetworkAvailable(Context ctx){
        if (ctx == null){
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) { // 获取网络状态管理器failed
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only wifi and mobile count as available, so an active network of any other type, such as
        // ethernet, still yields false.
        if ((null != info) && info.isAvailable()) { // 当前有可用的网络
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return true;
                case ConnectivityManager.TYPE_MOBILE:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    // 获取设备特征：有设备号时返回设备号，否则由硬件信息计算摘要
    public static String getDeviceFingerprint(Context ctx){
        if(ctx==null)
            return "";
        // A non-empty device id is returned raw, unlike the hashed value below, so the two
        // branches give differently shaped results.
        String id = getDeviceId2(ctx);
        if (StringUtil.isNotEmpty(id))
            return id;
        String m_szAndroidId = Settings.Secure.getString(
                ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        String m_szWLANMAC = getWifiMacAddress(ctx);
        // Builds "35" followed by thirteen digits, each being a Build field's length mod 10, then
        // the Android ID and MAC. For example, a BOARD of "msm8996" has length 7 and adds digit 7.
        // A null Android ID or MAC is appended as the text "null".
        String m_szLongID = "35" + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10)
                + m_szAndroidId + m_szWLANMAC;
        return Digest.hash(m_szLongID);
    }
}
