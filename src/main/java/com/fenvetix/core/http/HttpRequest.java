/*
 * Runs one HTTP exchange on a shared thread pool and delivers the parsed BaseRes back on the main
 * looper. Callers set the URL, method, params and flags, then call execute. send builds and
 * performs the request, BaseRes.parse turns the body into a response, and a posted runnable closes
 * the progress dialog and routes to onSuccess or onFailure. Cancelling the dialog only suppresses
 * the callbacks; the network call still runs. Many setters are aliases that write the same field.
 */
package com.fenvetix.core.http;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.exception.TradeException;
import com.fenvetix.library.net.HttpRequestParams;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.http.BaseRes;
import com.fenvetix.ui.dialog.DialogUtil;
import com.fenvetix.ui.dialog.ProgressDialog;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP 请求：在后台线程发出，结果回到主线程。应答的 retCode 为 000000 时走 onSuccess，
 * 否则（含网络错误）走 onFailure。
 */
public class HttpRequest {

    public enum RequestMethod {
        GET, POST
    }

    /**
     * One pool is shared by all requests. A cached pool starts a new thread when none is idle, so
     * concurrent requests do not queue behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    protected final Context context;
    private String url;
    private RequestMethod requestMethod = RequestMethod.POST;
    private final HttpRequestParams requestParams = new HttpRequestParams();
    /**
     * Value is in milliseconds and is applied separately to connecting and to reading.
     */
    private int timeout = 30000;
    private boolean showProgress;
    private String progressMessage;
    private boolean progressCancelable = true;
    private boolean showErrorMessage = true;
    private ProgressDialog.OnDialogKeyListener dialogKeyListener;
    private IHttpRequestEvents requestEvents;
    /**
     * Written by the worker thread and read after the main-thread post. On a network error it is
     * replaced by a failure response with an empty code.
     */
    private BaseRes response;
    private ProgressDialog progressDialog;
    /**
     * Set by the dialog's cancel listener. While it is true, results are dropped with no callback
     * and no toast.
     */
    private volatile boolean canceled;

    public HttpRequest(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestURL(String url) {
        setUrl(url);
    }

    public String getUrl() {
        return url;
    }

    public void setRequestMethod(RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public HttpRequestParams getRequestParams() {
        return requestParams;
    }

    public HttpRequestParams getParams() {
        return requestParams;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowLoading(boolean showLoading) {
        setShowProgress(showLoading);
    }

    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }

    public void setLoadingMessage(String loadingMessage) {
        setProgressMessage(loadingMessage);
    }

    public void setLoadingText(String loadingText) {
        setProgressMessage(loadingText);
    }

    public void setProgressCancelable(boolean cancelable) {
        this.progressCancelable = cancelable;
    }

    public void setLoadingCancelable(boolean cancelable) {
        setProgressCancelable(cancelable);
    }

    public void setCancelable(boolean cancelable) {
        setProgressCancelable(cancelable);
    }

    public void setShowErrorMessage(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        setShowErrorMessage(showErrorToast);
    }

    public void setOnDialogKeyListener(ProgressDialog.OnDialogKeyListener listener) {
        this.dialogKeyListener = listener;
    }

    public void setRequestEvents(IHttpRequestEvents requestEvents) {
        this.requestEvents = requestEvents;
    }

    public void setResponseHandler(IHttpRequestEvents requestEvents) {
        setRequestEvents(requestEvents);
    }

    /**
     * Null until the worker finishes, so read it from onSuccess or onFailure.
     */
    public BaseRes getResponse() {
        return response;
    }

    /**
     * 异步发出请求
     */
    public void execute() {
        // Runs on the calling thread before the work is queued, so the dialog is up before any
        // result can arrive.
        showProgressDialog();
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BaseException error = null;
                try {
                    // A 200 reply whose retCode is not success becomes a TradeException carrying
                    // the server's code and message.
                    response = BaseRes.parse(send());
                    if (!response.isSuccess()) {
                        error = new TradeException(response.getRetCode(), response.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception is logged and reported with the generic plat_http_error text,
                    // so the server's own message is not shown. That includes a non-200 status, a
                    // timeout and a parse failure.
                    Log.e("HttpRequest", url, e);
                    String message = context.getString(R.string.plat_http_error);
                    // Empty retCode and null data keep getResponse non-null for failure handlers.
                    response = new BaseRes("", message, null);
                    error = new BaseException(message, e);
                }
                final BaseException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal comes before the cancel check, so the dialog is closed on
                        // every branch.
                        dismissProgressDialog();
                        if (canceled) {
                            return;
                        }
                        if (failure == null) {
                            onSuccess();
                        } else {
                            onFailure(failure);
                        }
                    }
                });
            }
        });
    }

    public void onSuccess() {
        if (requestEvents != null) {
            requestEvents.onSuccess(this);
        }
    }

    /**
     * Overrides that skip super lose the toast. The toast needs showErrorMessage and a non-null
     * message; requestEvents is told after it.
     */
    public void onFailure(BaseException exception) {
        if (showErrorMessage && exception.getMessage() != null) {
            ToastUtil.show(context, exception.getMessage());
        }
        if (requestEvents != null) {
            requestEvents.onFailure(this, exception);
        }
    }

    private String send() throws IOException {
        String target = url;
        String query = requestParams.toString();
        if (requestMethod == RequestMethod.GET && query.length() > 0) {
            target += (target.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(requestMethod.name());
            // POST sends the params as the body and copies the body's content type header when it
            // has one. GET sends no body.
            if (requestMethod == RequestMethod.POST) {
                HttpEntity entity = requestParams.a(null);
                connection.setDoOutput(true);
                Header type = entity.getContentType();
                if (type != null) {
                    connection.setRequestProperty("Content-Type", type.getValue());
                }
                OutputStream out = connection.getOutputStream();
                try {
                    entity.writeTo(out);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            // Every status other than 200, including other 2xx codes, becomes an IOException and
            // is handled as a network failure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + target);
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Decodes the whole body as UTF-8 and closes the stream whether or not reading succeeds.
     */
    private static String read(InputStream in) throws IOException {
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private void showProgressDialog() {
        // a screen that is closing or has saved its state can show no dialog
        if (!showProgress || !(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()
                || ((FragmentActivity) context).getSupportFragmentManager().isStateSaved()) {
            // A request that returns here runs with no dialog, so it has no way to be cancelled.
            return;
        }
        progressDialog = DialogUtil.createProgressDialog(((FragmentActivity) context).getSupportFragmentManager(), progressMessage);
        progressDialog.setOnDialogKeyListener(dialogKeyListener);
        progressDialog.setCancelable(progressCancelable);
        // Cancelling only flags the request. The connection keeps running and its result is
        // discarded.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                canceled = true;
            }
        });
        progressDialog.showDialog();
    }

    private void dismissProgressDialog() {
        // a screen closed before the answer has taken its dialog with it
        if (progressDialog != null && progressDialog.isAdded()) {
            // Allowing state loss lets the dismissal go through even if the screen saved its state
            // while the request was running.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
}
