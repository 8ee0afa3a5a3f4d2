/*
 * Entry point for the builder style: applies actions to a fresh HttpCallbackBuilder, then returns
 * its build() result.
 */
package com.lanvavik.zero.common.http.utils

/**
 * 创建一个 [HttpCallback<T>]
 */
fun <T> create(actions: HttpCallbackBuilder<T>.() -> Unit): HttpCallback<T> {
    return HttpCallbackBuilder<T>().let {
        actions(it)
        it.build()
    }
}
