/*
 * Maps any error from a network call to an ApiException that carries a Chinese user message and a
 * numeric code. ErrorToObservableFunc passes every error through handleError before re-emitting it
 * with Observable.error. Branches are tested top to bottom, so a type that matches an earlier
 * branch never reaches a later one. HTTP errors keep their status as the code and ServerException
 * keeps its own code. Parse and transport failures get ErrorCodes values, HandledException passes
 * through untouched, and anything else gets ERR_UNKNOWN.
 */
package app.net.error;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

import v1.HandledException;

/**
 * 网络异常处理工具类
 */
public class NetworkErrorHandler {

    /**
     * 统一处理网络请求错误异常
     *
     * @param throwable
     * @return
     */
    public static Throwable handleError(Throwable throwable) {
        // For HttpException the code is the HTTP status itself rather than an ErrorCodes value;
        // for example, 503 yields the message "503（服务不可用）" with code 503.
        if (throwable instanceof HttpException) {//网络异常
            HttpException httpException = (HttpException) throwable;
            int code = httpException.code();
            String msg;
            switch (code) {
                case HTTP_UNAUTHORIZED:
                    msg = "401" + "（未授权）";
                    break;
                case HTTP_FORBIDDEN:
                    msg = "403" + "（禁止）";
                    break;
                case HTTP_NOT_FOUND:
                    msg = "404" + "（未找到相应页面）";
                    break;
                case HTTP_REQUEST_TIMEOUT:
                    msg = "408" + "（请求超时）";
                    break;
                case HTTP_INTERNAL_SERVER_ERROR:
                    msg = "500" + "（服务器内部错误）";
                    break;
                case HTTP_BAD_GATEWAY:
                    msg = "502" + "（错误网关）";
                    break;
                case HTTP_SERVICE_UNAVAILABLE:
                    msg = "503" + "（服务不可用）";
                    break;
                case HTTP_GATEWAY_TIMEOUT:
                    msg = "504" + "（网关超时）";
                    break;
                // Statuses other than the eight listed, such as 400 or 429, get the generic
                // message but still keep their own status as the code.
                default:
                    msg = "网络错误" ;
                    break;
            }
            return new ApiException(msg, throwable, ((HttpException) throwable).code());
        } else if (throwable instanceof ServerException) {
            ServerException exception = (ServerException) throwable;
            return new ApiException(exception.getMessage(), exception, exception.code);
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // JsonParseException, JSONException and ParseException share the unstable-network message and all map
            // to ERR_PARSE.
            String msg = NETWORK_UNSTABLE_MSG;
            return new ApiException(msg, throwable, ErrorCodes.ERR_PARSE);
        } else if (throwable instanceof ConnectException) {
            String msg = NETWORK_UNAVAILABLE_MSG;
            return new ApiException(msg, throwable, ErrorCodes.ERR_CONNECT_REFUSED);
        } else if (throwable instanceof SSLHandshakeException) {
            String msg = VALIDATION_FAILED_MSG;
            return new ApiException(msg, throwable, ErrorCodes.ERR_SSL);
        } else if (throwable instanceof ConnectTimeoutException) {
            String msg = CANNOT_CONNECT_MSG;
            return new ApiException(msg, throwable, ErrorCodes.ERR_TIMEOUT);
        } else if (throwable instanceof SocketTimeoutException) {
            String msg = CANNOT_CONNECT_MSG;
            return new ApiException(msg, throwable, ErrorCodes.ERR_TIMEOUT);
        } else if (throwable instanceof UnknownHostException) {
            String msg = NETWORK_UNAVAILABLE_MSG;
            return new ApiException(msg, throwable, ErrorCodes.ERR_TIMEOUT);
        } else if (throwable instanceof HandledException) {
            return throwable;
        }
        // Any other throwable, including null because every instanceof test fails for it, becomes
        // code 1000 with the generic apology message.
        return new ApiException(ERROR_UNKNOWN_MSG, throwable, ErrorCodes.ERR_UNKNOWN);
    }

    /**
     * These are compile-time constants so they can serve as case labels in handleError's switch.
     */
    private static final int HTTP_UNAUTHORIZED = 401;  //认证失败
    private static final int HTTP_FORBIDDEN = 403;     //请求禁止异常
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_REQUEST_TIMEOUT = 408;
    private static final int HTTP_INTERNAL_SERVER_ERROR = 500;
    private static final int HTTP_BAD_GATEWAY = 502;
    private static final int HTTP_SERVICE_UNAVAILABLE = 503;
    private static final int HTTP_GATEWAY_TIMEOUT = 504;

    //异常提示语
    public static final String NETWORK_UNSTABLE_MSG = "网络不稳定，请稍后重试";
    public static final String CANNOT_CONNECT_MSG = "无法连接到服务器，请稍后重试";
    public static final String NETWORK_UNAVAILABLE_MSG = "网络连接不可用，请检查手机网络";
    public static final String VALIDATION_FAILED_MSG = "数据验证失败！";
    public static final String ERROR_UNKNOWN_MSG = "抱歉，出错了...";

    /**
     * 约定异常
     */
    public static class ErrorCodes {
        /**
         * 未知错误
         */
        public static final int ERR_UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int ERR_PARSE = 1001;
        /**
         * 网络连接异常
         */
        public static final int ERR_CONNECT_REFUSED = 1002;

        public static final int ERR_RESERVED = 1003;

        /**
         * 验证证书失败
         */
        public static final int ERR_SSL = 1005;

        /**
         * 连接超时
         */
        public static final int ERR_TIMEOUT = 1006;


    }

    /**
     * Unchecked error that carries a code; handleError copies its code and message into an
     * ApiException.
     */
    public static class ServerException extends RuntimeException {
        public int code;

        public ServerException(int code, String detailMessage) {
            super(detailMessage, new Throwable(detailMessage));
            this.code = code;
        }
    }

    /**
     * Checked result of handleError; depending on the branch taken, code holds either an HTTP
     * status or an ErrorCodes value.
     */
    public static class ApiException extends Exception {
        public int code;

        public ApiException(String msg, Throwable r, int code) {
            super(msg, r);
            this.code = code;
        }
    }


}
