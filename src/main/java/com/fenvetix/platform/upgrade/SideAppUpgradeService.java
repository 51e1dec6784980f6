/*
 * Downloads an APK from the url extra of a start intent, mirrors each stage in one status-bar
 * notification, and opens the package installer when the download succeeds. onStartCommand starts
 * a download only when the shared status field is not in the start or progress state.
 * startDownload creates a fresh target file, and the xUtils callback then updates status, informs
 * an optional OnUpgradeProgressListener and replaces the notification. showDownloadNotification
 * must run first, because the progress, install and fail methods all modify the Notification
 * object it builds. The service stops itself after success, failure or a failed file creation.
 */
package com.fenvetix.platform.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.fenvetix.library.util.FileUtil;
import com.fenvetix.platform.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;

public class SideAppUpgradeService extends Service {
    /**
     * Returned by onBind to every binding client; it carries a reference to this service.
     */
    private UpgradeServiceBinder binder = new UpgradeServiceBinder(this);
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Written only by the download callbacks. It is null before any download has started, and
     * onStartCommand treats null like success or fail, so a new download is allowed.
     */
    UpgradeStatus status;
    /**
     * Optional; each callback checks it for null, so a download runs the same with no listener
     * attached.
     */
    protected OnUpgradeProgressListener progressListener;

    enum UpgradeStatus {start, progress, success, fail}

    public static class UpgradeServiceBinder extends Binder {
        final SideAppUpgradeService service;

        public UpgradeServiceBinder(SideAppUpgradeService updateService) {
            super();
            this.service = updateService;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int command = START_NOT_STICKY;
        // A start intent that arrives while a download is in the start or progress state is
        // ignored and returns START_NOT_STICKY.
        if (intent != null
                && status != UpgradeStatus.start && status != UpgradeStatus.progress) {

            String url = intent.getStringExtra("url");
            if (url != null && !url.equals("")) {
                startDownload(url);
                // Once a download has begun, the system may restart the service and redeliver the
                // same intent, and so the same url, if the process is killed.
                command = START_REDELIVER_INTENT;
            }

        }
        return command;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the path storage/upgrade/name, preferring external storage, deletes any old file at
     * that path and creates an empty one. It returns null when the directory can't be made,
     * createNewFile returns false or an IOException is thrown.
     */
    private File createDownloadFile(String url) {
        String parentPath = FileUtil.isExternalStorageAvailable() ? FileUtil.getExternalStoragePath() : FileUtil.getInternalStoragePath(getApplicationContext());
        parentPath += File.separator + "upgrade";
        File mFile = null;
        if (FileUtil.createDirectory(parentPath)) {
            // fileName keeps the slash it starts from; for example, a url ending in /files/app.apk
            // gives "/app.apk".
            String fileName = url.substring(url.lastIndexOf("/"));
            String filePath = parentPath + File.separator + fileName;
            mFile = new File(filePath);
            try {
                // Removing a leftover from an earlier download lets createNewFile succeed, since
                // createNewFile returns false for a file that already exists.
                FileUtil.deleteFile(mFile);
                if (!mFile.createNewFile()) {
                    mFile = null;
                }

            } catch (IOException e) {
                return null;
            }
        }

        return mFile;
    }

    protected void startDownload(String url) {
        // Runs before the file check, because showFailNotification only swaps the layout of the
        // notification created here.
        showDownloadNotification();

        File file = createDownloadFile(url);
        if (file == null) {
            showFailNotification();
            stopSelf();
            return;
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.download(url, file.getPath(), true, true,
                new RequestCallBack<File>() {
                    // The last percentage reported; it starts at 0, so progress 0 is never
                    // reported and each later multiple of five is reported once.
                    private int lastProgress = 0;

                    @Override
                    public void onStart() {
                        status = UpgradeStatus.start;
                        if (progressListener != null) {
                            progressListener.onDownloadStart();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        status = UpgradeStatus.progress;
                        // A whole percent, truncated. For example, 2,600 of 52,000 bytes gives 5
                        // and 2,599 gives 4. Multiplying by 100 before dividing keeps the long
                        // arithmetic from rounding every partial value down to 0.
                        int progress = (int) (current * 100 / total);
                        // Many onLoading calls fall inside one 5% step, and this check limits the
                        // listener and the notification to a single update per step.
                        if (progress % 5 == 0 && progress != lastProgress) {
                            if (progressListener != null) {
                                progressListener.onDownloadProgress(progress);
                            }
                            showProgressNotification(progress);
                            lastProgress = progress;
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        status = UpgradeStatus.success;
                        if (progressListener != null) {
                            // The listener, the notification and the installer each get a File
                            // built from the same result path.
                            progressListener.onDownloadSuccess(new File(responseInfo.result.getPath()));
                        }
                        showInstallNotification(new File(responseInfo.result.getPath()));
                        // Opens the installer right away. The install notification posted just
                        // before stays after stopSelf, so the user can tap it to reopen the
                        // installer.
                        installApk(new File(responseInfo.result.getPath()));
                        stopSelf();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Reached for any download error. The fail notification replaces the
                        // progress view, and the service stops.
                        status = UpgradeStatus.fail;
                        if (progressListener != null) {
                            progressListener.onDownloadFail();
                        }
                        showFailNotification();
                        stopSelf();
                    }
                });
    }

    /**
     * Creates the shared notification with a custom layout and a progress bar at 0 of 100.
     * FLAG_NO_CLEAR keeps the user from dismissing it during the download.
     */
    private void showDownloadNotification() {
        notification = new Notification(android.R.drawable.stat_sys_download, getString(R.string.core_download_fenvetix),
                System.currentTimeMillis());

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_upgrade);
        contentView.setImageViewResource(R.id.id_upgrade_image_logo, getApplicationInfo().icon);
        contentView.setTextViewText(R.id.id_upgrade_prompt_text, getString(R.string.core_download_fenvetix));
        contentView.setProgressBar(R.id.id_upgrade_progressBar, 100, 0, false);
        notification.contentView = contentView;
        notification.flags = Notification.FLAG_NO_CLEAR;
        // All four notification methods post under this same id, so each call replaces the
        // previous notification instead of adding another.
        notificationManager.notify(0x63, notification);
    }

    private void showProgressNotification(int progress) {
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_upgrade);
        contentView.setImageViewResource(R.id.id_upgrade_image_logo, getApplicationInfo().icon);
        // The percent sign is added after formatting the resource string; for example, 35 gives
        // the formatted text followed by "35%".
        contentView.setTextViewText(R.id.id_upgrade_prompt_text, String.format(getString(R.string.core_downloading_progress), progress) + "%");
        contentView.setProgressBar(R.id.id_upgrade_progressBar, 100, progress, false);
        notification.contentView = contentView;
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(0x63, notification);


    }

    /**
     * Turns the notification into a tappable one whose content intent is the same APK view intent
     * that installApk fires. FLAG_AUTO_CANCEL replaces FLAG_NO_CLEAR, so a tap or swipe removes
     * it.
     */
    private void showInstallNotification(File mFile) {
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_upgrade);
        contentView.setImageViewResource(R.id.id_upgrade_image_logo, getApplicationInfo().icon);
        contentView.setTextViewText(R.id.id_upgrade_prompt_text, getString(R.string.core_download_fenvetix_complete));
        contentView.setProgressBar(R.id.id_upgrade_progressBar, 100, 100, false);
        notification.contentView = contentView;

        Intent resultIntent = new Intent(Intent.ACTION_VIEW);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.setAction(Intent.ACTION_VIEW);
        resultIntent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(SideAppUpgradeService.this, 0, resultIntent, 8);

        notification.contentIntent = pendingIntent;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0x63, notification);
    }

    /**
     * Keeps the existing Notification object and changes only its view and flags, so the
     * notification must already exist.
     */
    final void showFailNotification() {
        RemoteViews contentView = new RemoteViews(
                getPackageName(), R.layout.notification_upgrade_fail);
        contentView.setImageViewResource(R.id.id_upgrade_fail_image_logo, getApplicationInfo().icon);
        contentView.setTextViewText(R.id.id_upgrade_fail_prompt_text, getString(R.string.core_download_fenvetix_fail));
        notification.contentView = contentView;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0x63, notification);
    }

    /**
     * Asks the system to view the file as an Android package. FLAG_ACTIVITY_NEW_TASK is required
     * because a Service has no activity task to start into.
     */
    private void installApk(File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    /**
     * The download callbacks call these in the order start, then progress (at most once per 5%
     * step), then success or fail.
     */
    public interface OnUpgradeProgressListener {
        public void onDownloadSuccess(File file);

        public void onDownloadFail();

        public void onDownloadProgress(int progress);

        public void onDownloadStart();
    }
}
