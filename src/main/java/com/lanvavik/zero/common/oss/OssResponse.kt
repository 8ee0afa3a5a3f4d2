/*
 * Base result of an OSS operation: a status code, an optional message and an optional map of
 * remote URLs that keeps insertion order.
 */
package com.lanvavik.zero.common.oss

import java.util.LinkedHashMap

sealed class OssResponse(
    open val code: Int,
    open val message: String?,
    open val remoteUrlMap: LinkedHashMap<String, String>?
) {
    companion object {
        const val STATUS_OK = 200
        const val STATUS_BAD_REQUEST = 400
        const val STATUS_SERVER_ERROR = 500
    }

    fun isError(): Boolean {
        return this is OssSuccess
    }
}
