/*
 * Carries an error message, HTTP code, error detail and request URL to error callbacks.
 */
package com.lanvavik.zero.common.http.entity

import androidx.annotation.Keep

@Keep
data class V3CustomErrorResponse(
    /**错误信息*/
    val message: String?,
    val code: Int? = null,
    val errorBody: String? = null,
    val httpUrl: String? = null,
)
