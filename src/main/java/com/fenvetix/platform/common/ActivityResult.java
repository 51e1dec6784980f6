package com.fenvetix.platform.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 提供关闭当前界面并向回传递参数的工具类
 */
public class ActivityResult {

    /**
     * One intent is shared by all calls, so an extra put by an earlier call remains on later
     * results.
     */
    private static Intent resultIntent = new Intent();

    /**
     * 关闭当前界面并返回结果
     * @param activity 调用的Activity
     * @param resultCode The result code to propagate back to the originating activity, often RESULT_CANCELED or RESULT_OK
     * @param result The data to propagate back to the originating activity.
     */
    public static void finishWithResult(Activity activity, int resultCode, Object result) {
        // Bundles and strings both go under result_bundle. Any other non-null result adds no extra
        // but still returns the shared intent.
        if (result instanceof Bundle) {
            resultIntent.putExtra("result_bundle", (Bundle)result);
        } else if (result instanceof String) {
            resultIntent.putExtra("result_bundle", String.valueOf(result));
        }
        // A null result sends no data intent back.
        activity.setResult(resultCode, result == null ? null : resultIntent);
        activity.finish();
    }

    /**
     * 关闭当前界面并返回正确的结果
     * @param activity 调用的Activity
     * @param result The data to propagate back to the originating activity.
     */
    public static void finishWithOkResult(Activity activity, Object result) {
        finishWithResult(activity, Activity.RESULT_OK, result);
    }
}
