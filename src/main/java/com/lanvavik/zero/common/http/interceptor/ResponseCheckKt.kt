/*
 * Response helpers; isUnauthorized treats both HTTP 401 and 452 as authorization failures.
 */
package com.lanvavik.zero.common.http.interceptor

import okhttp3.Response

/**
 *自定义扩展的Response
 */
fun Response.isNotSuccessful(): Boolean{
    return !isSuccessful
}

fun Response.isUnauthorized(): Boolean {
    return code() == 401 || code() == 452
}
