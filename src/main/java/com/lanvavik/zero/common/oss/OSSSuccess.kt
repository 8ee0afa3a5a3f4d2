/*
 * Successful OSS upload result, which defaults to code 200 and the localized upload_successful
 * message, looked up for each instance that omits it.
 */
package com.lanvavik.zero.common.oss

import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.util.getString2

internal data class OssSuccess(

        override val code: Int = 200,

        override val message: String? = getString2(R.string.upload_successful),

        override val remoteUrlMap: LinkedHashMap<String, String>? = null

) : OssResponse(code, message, remoteUrlMap)
