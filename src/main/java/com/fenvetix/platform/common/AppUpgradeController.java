/*
 * Checks the server for a newer app version, asks the user to update, downloads the package
 * through AppUpgradeService and offers to install it. check runs only on the main thread and, for
 * automatic checks, at most once per 12 hours; requestVersion then stores isMandatory and
 * downloadUrl, which showUpgradeDialog and startDownload read later. A mandatory update binds to
 * the service with this object as the ServiceConnection, so download progress drives
 * UpgradeProgressDialog and the outcome leads to an install or retry prompt, while an optional
 * update only starts the service. Declining the install or retry prompt exits the app.
 */
package com.fenvetix.platform.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.core.upgrade.AppUpgradeService;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.library.util.AppUtil;
import com.fenvetix.side.R;
import com.fenvetix.platform.config.Config;
import com.fenvetix.platform.http.BusinessRequest;
import com.fenvetix.ui.dialog.CustomDialog;

import java.io.File;
import org.json.JSONObject;

public class AppUpgradeController implements ServiceConnection {

    FragmentActivity activity;

    AppUpgradeService upgradeService;
    /**
     * Set from each version reply and read by startDownload to choose between binding and starting
     * the service.
     */
    boolean isMandatory;
    UpgradeProgressDialog progressDialog = new UpgradeProgressDialog(this);
    /**
     * Stays empty until a reply with a differing target version arrives; startDownload does
     * nothing while it is empty.
     */
    String downloadUrl = "";

    public AppUpgradeController(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    /**
     * Returns at once when called off the main thread. A manual check always queries the server;
     * an automatic one is skipped while the stored prompt time is under 12 whole hours old, e.g.
     * 11 h 59 min truncates to 11 and skips, while 12 h proceeds. A stored 0 means no prompt has
     * been recorded yet.
     */
    public void check(boolean isManual) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        if (!isManual) {
            long lastShowTime = LklPreferences.getInstance().getLong("KEY_SHOW_UPGRADE_TIME", 0L);
            // 12 小时内已提示过则不再检查
            if (lastShowTime != 0 && (System.currentTimeMillis() - lastShowTime) / 1000 / 60 / 60 < 12) {
                return;
            }
        }
        requestVersion(isManual);
    }

    private void requestVersion(final boolean isManual) {
        final BusinessRequest businessRequest = new BusinessRequest(this.activity) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The response result is wrapped as a JSONObject built from a Map, so it must be a
                // Map or the cast throws ClassCastException.
                Object result = new JSONObject((java.util.Map) getResponse().getResult());
                String preVersion = ((JSONObject) result).optString("preVersion");
                String tarVersion = ((JSONObject) result).optString("tarVersion");
                // An update is offered only when the reply's preVersion and tarVersion differ.
                if ((result instanceof JSONObject) && !preVersion.equals(tarVersion)) {
                    AppUpgradeController.this.isMandatory = ((JSONObject) result).optString("isMandatory").equals("1");
                    AppUpgradeController.this.downloadUrl = ((JSONObject) result).optString("url");
                    String title = ((JSONObject) result).optString("title");
                    String description = ((JSONObject) result).optString("description");
                    AppUpgradeController.this.showUpgradeDialog(title, description);
                    // The prompt time is recorded only for optional updates, so a mandatory update
                    // is offered again on every automatic check.
                    if (AppUpgradeController.this.isMandatory) {
                        return;
                    }
                    LklPreferences.getInstance().putLong("KEY_SHOW_UPGRADE_TIME", System.currentTimeMillis());
                    return;
                }
                if (isManual) {
                    // 无需更新时不做处理
                }
            }
        };
        // Runs with no loading indicator or error message, and with no failure handler a failed
        // request shows nothing.
        businessRequest.setShowLoading(false);
        businessRequest.setShowErrorMessage(false);
        businessRequest.setUrl(Config.getBaseUrl() + "update/curversion");
        businessRequest.setRequestMethod(HttpRequest.RequestMethod.POST);
        HttpRequestParams params = businessRequest.getRequestParams();
        // Sends the installed version name as preVersion along with fixed platform, app-type and
        // parent values.
        params.put("preVersion", AppUtil.getVersionName(this.activity));
        params.put("platformType", 1);
        params.put("appType", 2);
        params.put("parentId", 0);
        businessRequest.execute();
    }

    /**
     * A mandatory update gets a dialog whose only button starts the download and which back or
     * outside taps cannot dismiss; an optional one gets a cancelable dialog with cancel and update
     * buttons.
     */
    final void showUpgradeDialog(String title, String message) {
        if (this.isMandatory) {
            Dialog dialog = CustomDialog.showDialog(this.activity, title, message, "更新", new CustomDialog.OnAlertViewClickListener() {
                @Override
                public final void onClick() {
                    AppUpgradeController.this.startDownload();
                }
            }, (String[]) null, false, (CustomDialog.OnAlertViewClickListener[]) null);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return;
        }
        Dialog dialog = CustomDialog.showDialog(this.activity, title, message, "取消", (CustomDialog.OnAlertViewClickListener) null, new String[]{"更新"}, true, new CustomDialog.OnAlertViewClickListener[]{new CustomDialog.OnAlertViewClickListener() {
            @Override
            public final void onClick() {
                AppUpgradeController.this.startDownload();
            }
        }});
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    final void startDownload() {
        Log.d("checkUpdate", "Download APK ClientUrl    ：" + this.downloadUrl);
        if (TextUtils.isEmpty(this.downloadUrl)) {
            return;
        }
        // Mandatory: bindService with this controller as the connection, so onServiceConnected
        // starts the download and shows progress. Optional: startService with the URL as the url
        // extra, leaving the download to the service with no progress dialog here.
        Intent intent = new Intent(this.activity, AppUpgradeService.class);
        intent.putExtra("url", this.downloadUrl);
        if (this.isMandatory) {
            this.activity.bindService(intent, this, 1);
        } else {
            this.activity.startService(intent);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder must be the service's UpgradeServiceBinder, or the cast throws
        // ClassCastException.
        this.upgradeService = ((AppUpgradeService.UpgradeServiceBinder) iBinder).getService();
        this.upgradeService.setOnUpgradeProgressListener(new AppUpgradeService.OnUpgradeProgressListener() {
            @Override
            public final void onProgress(int progress) {
                AppUpgradeController.this.progressDialog.updateProgress(progress);
            }

            @Override
            public final void onStart() {
                AppUpgradeController.this.progressDialog.show();
                AppUpgradeController.this.progressDialog.updateProgress(0);
            }

            @Override
            public final void onFailed() {
                // dismiss is called on the dialog field directly, which is non-null only if
                // onStart has already run show.
                AppUpgradeController.this.progressDialog.dialog.dismiss();
                AppUpgradeController.this.showDownloadFailed();
            }

            @Override
            public final void onDownloaded(File file) {
                AppUpgradeController.this.progressDialog.dialog.dismiss();
                AppUpgradeController.this.showInstallDialog(file);
            }

            @Override
            public final void onFinished() {
                // Unbinding ends the binding made in startDownload, so a retry binds again from
                // scratch.
                AppUpgradeController.this.activity.unbindService(AppUpgradeController.this);
            }
        });
        this.upgradeService.download(this.downloadUrl);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.upgradeService = null;
    }

    /**
     * Creates its ProgressDialog lazily on the first show and reuses it afterwards; updateProgress
     * requires show to have run first, since the dialog is null until then.
     */
    static class UpgradeProgressDialog {

        final AppUpgradeController controller;
        ProgressDialog dialog;

        UpgradeProgressDialog(AppUpgradeController appUpgradeController) {
            this.controller = appUpgradeController;
        }

        final void show() {
            if (this.dialog == null) {
                this.dialog = new ProgressDialog(this.controller.activity);
                this.dialog.setProgressStyle(1);
                this.dialog.setTitle("正在下载身边小店");
                this.dialog.setIcon(R.drawable.realname_help);
                this.dialog.setIndeterminate(false);
                this.dialog.setCancelable(false);
                this.dialog.setProgress(100);
            }
            this.dialog.show();
        }

        final void updateProgress(int progress) {
            this.dialog.setProgress(progress);
        }
    }

    /**
     * Confirm opens the downloaded file with the package-archive MIME type, using a FileProvider
     * content URI from API 24 and a plain file URI below it, since newer versions reject file URIs
     * passed to other apps. Cancel exits the app.
     */
    private void showInstallDialog(final File file) {
        Dialog dialog = CustomDialog.showDialog(this.activity, "提示", "下载身边小店完成,确定安装", "取消", new CustomDialog.OnAlertViewClickListener() {
            @Override
            public final void onClick() {
                ApplicationEx.getInstance().exitApp();
            }
        }, new String[]{"确定"}, true, new CustomDialog.OnAlertViewClickListener[]{new CustomDialog.OnAlertViewClickListener() {
            @Override
            public final void onClick() {
                if (file != null) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(AppUpgradeController.this.activity, "com.fenvetix.elephanttradepartner.fileProvider", file) : Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(524288);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(1);
                    AppUpgradeController.this.activity.startActivity(intent);
                }
            }
        }});
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Confirm calls startDownload again with the same URL and mode; cancel exits the app.
     */
    final void showDownloadFailed() {
        Dialog dialog = CustomDialog.showDialog(this.activity, "升级身边小店", "下载身边小店失败", "取消", new CustomDialog.OnAlertViewClickListener() {
            @Override
            public final void onClick() {
                ApplicationEx.getInstance().exitApp();
            }
        }, new String[]{"确定"}, true, new CustomDialog.OnAlertViewClickListener[]{new CustomDialog.OnAlertViewClickListener() {
            @Override
            public final void onClick() {
                AppUpgradeController.this.startDownload();
            }
        }});
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }
}
