package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for xUtils' HttpUtils, the member that the app calls: download(url, target,
 * autoResume, autoRename, callback) fetches the url on a background thread into the target file
 * (appending to what is there when autoResume and the server answers a range; renamed to the
 * answer's Content-Disposition file name when autoRename), reporting start, progress, the written
 * file or the failure to the callback on the main thread.
 */
public class HttpUtils {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, where xUtils' download returns an HttpHandler<File> through which the
     * transfer can be cancelled.
     */
    public void download(final String url, final String target, final boolean autoResume,
                         final boolean autoRename, final RequestCallBack<File> callback) {
        callback.onStart();
        executor.execute(() -> {
            File file = new File(target);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                long done = autoResume && file.exists() ? file.length() : 0;
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    connection.disconnect();
                    throw new HttpException(code, "HTTP " + code + " " + url, null);
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                final long total = (append ? done : 0) + connection.getContentLengthLong();
                long current = append ? done : 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        final long loaded = current += n;
                        // Reports after every buffer read; xUtils throttles onLoading to the
                        // callback's rate, one second by default.
                        main.post(() -> callback.onLoading(total, loaded, false));
                    }
                }
                String disposition = connection.getHeaderField("Content-Disposition");
                if (autoRename && disposition != null && disposition.contains("filename=")) {
                    File renamed = new File(file.getParentFile(), disposition.replaceAll(".*filename=\"?([^\";]*)\"?.*", "$1"));
                    if (file.renameTo(renamed)) {
                        file = renamed;
                    }
                }
                final File written = file;
                main.post(() -> callback.onSuccess(new ResponseInfo<File>(written)));
            } catch (final HttpException e) {
                main.post(() -> callback.onFailure(e, e.getMessage()));
            } catch (final Exception e) {
                main.post(() -> callback.onFailure(new HttpException(0, e.getMessage(), e), e.getMessage()));
            }
        });
    }
}
