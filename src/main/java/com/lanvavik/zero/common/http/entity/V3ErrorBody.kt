package com.lanvavik.zero.common.http.entity

import androidx.annotation.Keep

/**
 * http请求返回的错误
 */
@Keep
data class V3ErrorBody(
    val message: String,
    val error: V3Error?
)
