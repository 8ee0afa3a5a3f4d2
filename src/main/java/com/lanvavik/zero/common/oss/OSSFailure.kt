/*
 * Failure result of an OSS upload, carrying code, message and an optional URL map.
 */
package com.lanvavik.zero.common.oss

internal data class OssFailure(

        override val code: Int,

        override val message: String?,

        override val remoteUrlMap: LinkedHashMap<String, String>? = null

) : OssResponse(code, message, remoteUrlMap)
