/*
 * Collects success and failure lambdas through setters, and build() adapts them into an
 * HttpCallback.
 */
package com.lanvavik.zero.common.http.utils

class HttpCallbackBuilder<T> {

    private var onSuccessCallback: ((data: T?) -> Unit)? = null
    private var onFailedCallback: ((message: String?, code: Int?) -> Unit)? = null

    fun setOnSuccess(onSuccess: (data: T?) -> Unit) {
        onSuccessCallback = onSuccess
    }

    fun setOnFailed(onFailed: (message: String?, code: Int?) -> Unit) {
        onFailedCallback = onFailed
    }

    fun build(): HttpCallback<T> {
        // The object reads the builder's fields at call time, so a setter called after build()
        // still changes behaviour, and an unset handler makes its method return null without
        // running anything.
        return object : HttpCallback<T> {
            override fun onFailed(message: String?, code: Int?): Unit? {
                return onFailedCallback?.invoke(message, code)
            }

            override fun onSuccess(data: T?): Unit? {
                return onSuccessCallback?.invoke(data)
            }
        }
    }

}
