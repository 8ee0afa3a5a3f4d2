package com.lanvavik.zero.common.widget.progress;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.stream.MalformedJsonException;
import com.lanvavik.zero.common.R;
import com.lanvavik.zero.common.http.api.ApiVersions;
import com.lanvavik.zero.common.http.entity.ErrorResponse;
import com.lanvavik.zero.common.util.JsonUtils;
import com.lanvavik.zero.common.util.StringUtils;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.HttpUrl;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * Turns a failed RxJava stream into user feedback. onError picks a localized toast by the
 * exception's type. For HTTP 4xx responses, it takes the text from an ErrorResponse when the
 * request URL is versioned or under message_center. When errorDisplayMode is not 0, those 4xx
 * messages go to onErrorResponse for a subclass to show instead of a toast. Every path ends by
 * passing the exception to logError.
 */
public abstract class ToastErrorSubscriber<T> extends Subscriber<T> {
    private static final String logTag = ToastErrorSubscriber.class.toString();

    protected Context context;
    /**
     * Defaults to 0, which shows 4xx messages as toasts. Any other value routes them to
     * onErrorResponse.
     */
    protected int errorDisplayMode;

    public ToastErrorSubscriber(Context context) {
        this.context = context;
    }

    public ToastErrorSubscriber(Context context, int errorDisplayMode) {
        this.context = context;
        this.errorDisplayMode = errorDisplayMode;
    }

    private void showNoNetworkToast() {
        Toast.makeText(context, context.getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {

    }

    protected void logError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onError(Throwable e) {
        Log.e(logTag, "------onError网络请求出错------", e);

        // The order of checks matters here. ConnectException is a subclass of SocketException, so
        // it is tested first to get the no-network text rather than the connect-failure text.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            showNoNetworkToast();
        } else if (e instanceof SocketException) {
            Toast.makeText(context, context.getString(R.string.error_server_connect_fail), Toast.LENGTH_SHORT).show();
        } else if (e instanceof SocketTimeoutException) {
            Toast.makeText(context, context.getString(R.string.error_server_connect_timeout), Toast.LENGTH_SHORT).show();
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int httpStatus = httpException.code();

            // Statuses 452 and 401 produce no toast and no onErrorResponse call, so only the
            // logging at the end runs.
            if (httpStatus == 452 || httpStatus == 401) {
                // no message is shown for these statuses
            } else if (httpStatus >= 400 && httpStatus < 500) {
                // errorBody holds the failed request's URL, and that URL decides below how the
                // message is read.
                HttpUrl errorBody = httpException.response().raw().request().url();
                try {
                    String respStr = errorBody.url().toString();
                    String displayMsg;

                    // If the URL matches the API version pattern or contains message_center/, the
                    // exception's message is parsed as JSON into an ErrorResponse. For example, a
                    // 404 from such a URL shows errorResponse.message.
                    if (ApiVersions.VERSION_PATTERN.matcher(respStr).find() || respStr.contains("message_center/")) {
                        ErrorResponse errorResponse = JsonUtils.fromJson(httpException.message(), ErrorResponse.class);

                        if (errorDisplayMode == 0) {
                            Toast.makeText(context, errorResponse.message, Toast.LENGTH_SHORT).show();
                        } else {
                            onErrorResponse(httpStatus, errorBody.toString(), errorResponse.message);
                        }
                    } else {
                        // Other 4xx URLs show the raw message, or the no-network text when that
                        // message is blank.
                        if (StringUtils.isBlank(httpException.message())) {
                            displayMsg = context.getString(R.string.error_no_network);
                        } else {
                            displayMsg = httpException.message();
                        }
                        if (errorDisplayMode == 0) {
                            Toast.makeText(context, displayMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            onErrorResponse(httpStatus, errorBody.toString(), displayMsg);
                        }
                    }
                } catch (Exception e1) {
                    // Any exception thrown while reading the URL, parsing, or showing the message
                    // falls back to the generic server-error toast.
                    e1.printStackTrace();
                    Toast.makeText(context, R.string.error_server_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any status below 400, or 500 and above (for example 503), shows the generic
                // server-error text.
                Toast.makeText(context, context.getString(R.string.error_server_error), Toast.LENGTH_SHORT).show();
            }
        } else if (e instanceof v1.BusinessException) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (e instanceof SSLHandshakeException) {
            Toast.makeText(context, context.getString(R.string.network_security_risks), Toast.LENGTH_SHORT).show();
        } else if (e instanceof com.google.gson.JsonSyntaxException || e instanceof MalformedJsonException) {
            Toast.makeText(context, context.getString(R.string.network_or_server_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.unknown_server_error), Toast.LENGTH_SHORT).show();
        }

        // Runs for every branch, including the silent 401 and 452 cases.
        logError(e);
    }

    protected void onErrorResponse(int httpStatus, String errorBody, String displayMsg) {

    }

    @Override
    public void onNext(T t) {
        // Logs only the simple class name of each item.
        Log.d(logTag, "onNext:" + t.getClass().getSimpleName());
    }
}
