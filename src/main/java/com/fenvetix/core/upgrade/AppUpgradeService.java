/*
 * Bound service that adapts the base upgrade service's download callbacks to this app's own
 * listener interface. A client binds, casts the returned binder to UpgradeServiceBinder to reach
 * the service, calls setOnUpgradeProgressListener, then calls download with a URL. Success and
 * failure both end with onFinished, so a caller can close its progress UI in one place.
 */
package com.fenvetix.core.upgrade;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.fenvetix.platform.upgrade.SideAppUpgradeService;

import java.io.File;

/**
 * 应用升级服务：下载与通知由 SideAppUpgradeService 完成；绑定者经 UpgradeServiceBinder 取得服务，
 * 设置进度监听后调用 download 开始下载，下载成功或失败后收到 onFinished。
 */
public class AppUpgradeService extends SideAppUpgradeService {

    /**
     * A single binder per service instance, so every bind returns the same object.
     */
    private final UpgradeServiceBinder binder = new UpgradeServiceBinder();

    public class UpgradeServiceBinder extends Binder {
        public AppUpgradeService getService() {
            return AppUpgradeService.this;
        }
    }

    public interface OnUpgradeProgressListener {
        void onStart();

        void onProgress(int progress);

        void onFailed();

        void onDownloaded(File file);

        void onFinished();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Stores a wrapper in the inherited progressListener field, replacing any earlier wrapper;
     * call this before download, since only the wrapper forwards events to the given listener.
     */
    public void setOnUpgradeProgressListener(final OnUpgradeProgressListener listener) {
        progressListener = new SideAppUpgradeService.OnUpgradeProgressListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // The file is handed over before onFinished, so the listener has it when it wraps
                // up.
                listener.onDownloaded(file);
                listener.onFinished();
            }

            @Override
            public void onDownloadFail() {
                // Failure also ends with onFinished, matching the success path.
                listener.onFailed();
                listener.onFinished();
            }

            @Override
            public void onDownloadProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onDownloadStart() {
                listener.onStart();
            }
        };
    }

    public void download(String url) {
        startDownload(url);
    }
}
