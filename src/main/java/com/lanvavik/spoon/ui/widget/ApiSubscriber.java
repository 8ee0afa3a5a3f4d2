/*
 * Base subscriber for API requests that ties a loading dialog and error toasts to a request's
 * lifecycle. onStart posts a show message to a LoadingHandler; onComplete, onError or a user
 * cancel post a dismiss message, after which the handler reference is dropped. onError turns the
 * failure type into a toast, parsing a JSON error entity for 4xx responses, then calls the
 * onHttpError and onErrorExtra hooks for subclasses. The dialog itself is shown and closed on the
 * handler's looper thread, so these calls may come from any thread.
 */
package com.lanvavik.spoon.ui.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanvavik.spoon.R;
import com.lanvavik.zero.common.http.api.ApiVersions;
import com.lanvavik.spoon.api.HttpExceptionEntity;
import com.lanvavik.spoon.utils.JsonUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.HttpUrl;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 封装rxjava2.0 Subscriber类
 */
@SuppressWarnings("ALL")
public abstract class ApiSubscriber<T> extends io.reactivex.subscribers.ResourceSubscriber<T> implements CancelCallback {

    private final static String TAG = "com.lanvavik.spoon.ui.widget.n";

    /**
     * Null when built with the (Context, int) constructor, so no loading dialog is ever shown;
     * dismissLoading sets it back to null.
     */
    private LoadingHandler loadingHandler;
    /**
     * Used only for toasts and string lookups; the loading-dialog constructors store the
     * application context here, while the dialog gets the context that was passed in.
     */
    private Context context;

    /**
     * Only read for 4xx errors on URLs matching V3_1_PATTERN: 0 toasts the parsed message and any
     * other value suppresses it. It stays 0 unless the (Context, int) constructor sets it.
     */
    protected int errorToastMode;

    public ApiSubscriber(Context context) {
        this(context, null, false);
    }

    public ApiSubscriber(Context context, int errorToastMode) {
        this.context = context;
        this.errorToastMode = errorToastMode;
    }

    public ApiSubscriber(Context context, boolean cancelable) {
        this(context, null, cancelable);
    }

    public ApiSubscriber(Context context, String message) {
        this(context, message, false);
    }

    /**
     * LoadingHandler's implicit Handler construction binds it to the calling thread's Looper, so
     * this constructor must run on a thread that has one.
     */
    public ApiSubscriber(Context context, String message, boolean cancelable) {
        this.context = context.getApplicationContext();
        loadingHandler = new LoadingHandler(context, message, cancelable, this);
    }

    private void showLoading() {
        if (loadingHandler != null) {
            Message msg = loadingHandler.obtainMessage(LoadingHandler.MSG_SHOW);
            msg.sendToTarget();
        }
    }

    /**
     * Called from the loading dialog's cancel listener. Disposing cancels the upstream, so
     * onComplete or onError may never arrive to close the dialog; that is why it is dismissed
     * here.
     */
    @Override
    public void onCancel() {
        if (!isDisposed()) {
            dispose();
            dismissLoading();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoading();
    }

    /**
     * Nulling the handler after posting makes every later call a no-op, so at most one dismiss
     * message is sent per subscriber.
     */
    protected void dismissLoading() {
        if (loadingHandler != null) {
            Message msg = loadingHandler.obtainMessage(LoadingHandler.MSG_DISMISS);
            msg.sendToTarget();
            loadingHandler = null;
        }
    }

    public void onSuccess() {
    }

    protected void onErrorExtra(Throwable e) {
    }

    @Override
    public void onComplete() {
        onSuccess();
        dismissLoading();
    }

    protected void onHttpError(int code, String msg) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "------网络请求出错------", e);
        if (e instanceof SocketException) {
            Toast.makeText(context, context.getString(R.string.error_server_connect_fail), Toast.LENGTH_SHORT).show();
        } else if (e instanceof SocketTimeoutException) {
            Toast.makeText(context, context.getString(R.string.error_server_connect_timeout), Toast.LENGTH_SHORT).show();
        } else if (e instanceof HttpException) {
            // For example, a 404 takes the parsing path below and toasts the entity's message,
            // while a 500 gets the generic server-error toast.
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            if (code >= 400 && code < 500) {
                try {
                    HttpUrl url = httpException.response().raw().request().url();
                    // ResponseWrapInterceptor2 makes a versioned URL's error body its status
                    // message; other URLs keep it in the body, their status message being the HTTP
                    // reason phrase. An OkHttp body can be read only once.
                    String s = ApiVersions.VERSION_PATTERN.matcher(url.url().toString()).find()
                            ? httpException.message() : null;
                    Response response = httpException.response();
                    if (response != null && response.errorBody() != null && TextUtils.isEmpty(s)) {
                        s = response.errorBody().string();
                    }

                    // Any exception from reading or parsing, including reading message from a null
                    // entity, ends in the generic server-error toast in the catch below.
                    HttpExceptionEntity exception = JsonUtils.fromJson(s, HttpExceptionEntity.class);
                    if (ApiVersions.V3_1_PATTERN.matcher(url.url().toString()).find()) {
                        if (errorToastMode == 0) {
                            Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(context, R.string.error_server_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.error_server_error), Toast.LENGTH_SHORT).show();
            }
            // Runs for every HttpException, 4xx or not, after its toast, with the status message
            // rather than the parsed entity.
            onHttpError(code, httpException.message());
        } else {
            Toast.makeText(context, context.getString(R.string.error_network_error), Toast.LENGTH_SHORT).show();
        }
        // Runs for every error type, before the loading dialog is dismissed.
        onErrorExtra(e);
        dismissLoading();
    }

}
