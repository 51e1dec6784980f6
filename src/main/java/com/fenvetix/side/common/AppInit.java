/*
 * Routes a launch activity after startup: start() runs a background task that starts the file
 * upgrade only on first launch, and its onPostExecute calls onFinishUpgrade on the main thread.
 * That prepares the business launcher and, unless setting mode was chosen, stores the app code and
 * after one second launches the next page and finishes the activity. launchDelayed depends on the
 * activity and page name kept in the fields at construction.
 */
package com.fenvetix.side.common;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.fenvetix.core.fileupgrade.ConfigEntity;
import com.fenvetix.core.fileupgrade.FileUpgradeExternalInvoke;
import com.fenvetix.library.util.AppUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.launcher.BusinessLauncher;

public class AppInit {

    Activity activity;
    String ntfPagerName;
    /**
     * When true, onFinishUpgrade only prepares the launcher: no app code is stored, nothing is
     * launched and the activity stays open.
     */
    boolean isSetting;

    public AppInit(Activity context, String pn) {
        this(context, pn, false);
    }

    public AppInit(Activity context, String pn, boolean setting) {
        this.activity = context;
        this.ntfPagerName = pn;
        this.isSetting = setting;

        AppUtil.getAppCode(context);
    }

    public void start() {
        AsyncTask<String, Void, Integer> downUpTask;
        downUpTask = new AsyncTask<String, Void, Integer>() {
            @Override
            protected Integer doInBackground(String... tq) {
                if (ApplicationEx.getInstance().isFirstLaunch()) {
                    FileUpgradeExternalInvoke.getInstance((ConfigEntity) null).startUpgrade();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer num) {
                onFinishUpgrade(num);
            }
        };
        downUpTask.execute(new String[]{});
    }

    void onFinishUpgrade(Integer result) {
        BusinessLauncher.getInstance().prepare();
        if (!isSetting) {
            LklPreferences.getInstance().put("app_code", AppUtil.getAppCode(activity));
            launchDelayed(1000);
        }
    }

    final void launchDelayed(long delayed) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent data = new Intent();
                data.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // On first launch the "guide" page opens with the real target in KEY_NEXT_PAGE and
                // "home" stored as false; later launches open the target directly.
                if (ApplicationEx.getInstance().isFirstLaunch()) {
                    LklPreferences.getInstance().put("home", false);
                    data.putExtra("KEY_NEXT_PAGE", ntfPagerName);
                    BusinessLauncher.getInstance().launch(activity, "guide", data, 0);
                } else {
                    BusinessLauncher.getInstance().launch(activity, ntfPagerName, data, 0);
                }
                activity.finish();
            }
        }, delayed);
    }
}
