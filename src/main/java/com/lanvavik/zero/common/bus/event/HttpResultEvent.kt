/*
 * Classifies an HTTP result code: -2 counts as a network error, 200 counts as success, and any
 * other code is neither.
 */
package com.lanvavik.zero.common.bus.event

/**
 * http请求结果通知
 */
class HttpResultEvent(val code: Int, val message: String?) {

    fun isNetworkError(): Boolean {
        return code == -2
    }

    fun isSuccess(): Boolean {
        return code == 200
    }
}
