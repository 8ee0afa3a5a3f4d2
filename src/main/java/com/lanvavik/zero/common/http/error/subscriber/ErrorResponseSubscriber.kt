/*
 * Turns every error reaching the subscriber into a V3CustomErrorResponse and hands it to
 * onErrorResponse, which subclasses override. A 4xx HTTP error from a URL that matches the API
 * version pattern or contains message_center/ is parsed as a V3 error body. Other HTTP errors,
 * BusinessException and anything else are copied field by field. When the hook's mapper sits in
 * front, non-HTTP errors other than AppException arrive already wrapped with a mapped message and
 * take the last branch.
 */
package com.lanvavik.zero.common.http.error.subscriber

import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.http.api.ApiVersions
import com.lanvavik.zero.common.http.entity.V3CustomErrorResponse
import com.lanvavik.zero.common.http.entity.V3ErrorBody
import com.lanvavik.zero.common.util.JsonUtils
import com.lanvavik.zero.common.util.getString2
import retrofit2.HttpException
import v1.BusinessException

/**
 * 可以获取到错误响应数据
 */
open class ErrorResponseSubscriber<T> : CancelableSubscriber<T>() {
    override fun onError(e: Throwable?) {
        super.onError(e)
        if (e is HttpException) {
            val errorResponse = e.response()
            // If any link of the chain is null, toString on the nullable result gives the text
            // "null".
            val httpUrl =
                errorResponse?.raw()?.request()?.url()?.url().toString()
            if ((ApiVersions.VERSION_PATTERN.matcher(httpUrl)
                    .find() || httpUrl.contains("message_center/")) && e.code() in 400..499
            ) {
                //V3版本异常返回体
                try {
                    // The text from e.message() is parsed as JSON, and the error's field name
                    // becomes errorBody.
                    val errorBody =
                        JsonUtils.fromJson(e.message(), V3ErrorBody::class.java)
                    onErrorResponse(
                        V3CustomErrorResponse(
                            errorBody.message,
                            e.code(),
                            errorBody.error?.rField,
                            httpUrl
                        )
                    )
                } catch (ex: Exception) {
                    // If parsing fails, a generic message fills both message and errorBody, and
                    // the code and URL are kept.
                    val errorBody =
                        V3CustomErrorResponse(
                            getString2(R.string.network_or_server_error),
                            e.code(),
                            getString2(R.string.network_or_server_error),
                            httpUrl
                        )
                    onErrorResponse(errorBody)
                }

            } else {
                val customErrorResponse = V3CustomErrorResponse(e.message(), e.code(), null, httpUrl)
                onErrorResponse(customErrorResponse)
            }
        } else if (e is BusinessException) {
            val customErrorResponse = V3CustomErrorResponse(e.message, e.code)
            onErrorResponse(customErrorResponse)
        } else {
            // A null message falls back to the unknown server error text.
            val customErrorResponse = V3CustomErrorResponse(
                e?.message ?: getString2(R.string.unknown_server_error)
            )
            onErrorResponse(customErrorResponse)
        }
    }

    open fun onErrorResponse(errorResponse: V3CustomErrorResponse) {

    }
}
