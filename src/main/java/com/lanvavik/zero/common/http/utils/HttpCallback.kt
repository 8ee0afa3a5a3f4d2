/*
 * Reports an HTTP call's result: data on success, message and code on failure.
 */
package com.lanvavik.zero.common.http.utils

interface HttpCallback<T> {
    fun onSuccess(data: T? = null): Unit?
    fun onFailed(message: String? = null, code: Int? = 0): Unit?
}
