/*
 * Declares a single fetch() that returns an HttpCallback<Any> or null.
 */
package com.lanvavik.zero.common.base

import com.lanvavik.zero.common.http.utils.HttpCallback

interface ResultProvider {
    fun fetch(): HttpCallback<Any>?
}
