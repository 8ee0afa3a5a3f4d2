/*
 * Delivers responses whose own code decides success: code 200 goes to onSuccess, while any other
 * code or any stream error goes to onBaseRespError, which toasts the message.
 */
package com.lanvavik.zero.common.http.error.subscriber

import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.http.entity.BaseResponse
import com.lanvavik.zero.common.util.GlobalToast
import com.lanvavik.zero.common.util.getString2

/**
 * 服务器返回code均为200，但是会返回BaseResponse的情况处理
 */
abstract class BaseResponseSubscriber<T>(val showToast: Boolean = true) :
    CancelableSubscriber<BaseResponse<T>>() {
    override fun onNext(resp: BaseResponse<T>) {
        super.onNext(resp)
        if (resp.code == 200) {
            onSuccess(resp.data)
        } else {
            onBaseRespError(resp.message, resp.code)
        }

    }

    override fun onError(e: Throwable?) {
        super.onError(e)
        // Stream errors carry no response code, so the default -1 is passed.
        onBaseRespError(e?.message ?: getString2(R.string.unknown_error))
    }

    protected abstract fun onSuccess(data: T?)

    open fun onBaseRespError(message: String, code: Int = -1) {
        if (showToast) {
            // Blank messages are dropped, so errors mapped to an empty text show no toast.
            if (!message.isNullOrEmpty() && !message.isBlank()) {
                GlobalToast.showShort(message)
            }
        }
    }
}
