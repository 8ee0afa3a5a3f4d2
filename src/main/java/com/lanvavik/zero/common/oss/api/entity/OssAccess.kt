/*
 * Temporary OSS credentials, with bucket and object name, timed from construction.
 */
package com.lanvavik.zero.common.oss.api.entity

import androidx.annotation.Keep

@Keep
data class OssAccess(
    val ossBucket: String,
    val ossAccesskeyId: String,
    val ossAccesskeySecret: String,
    var ossSecurityToken: String,
    val durationSeconds: Int,
    val ossObjectName: String
) {
    /**
     * 更新 token 时间
     */
    private val ossUpdateTime = System.currentTimeMillis()

    @Keep
    private constructor() : this("", "", "", "", 0, "")

    /**
     * With durationSeconds 3600, this is true for 3,600,000 ms after construction. The no-arg
     * instance has a duration of 0, so it is never valid.
     */
    fun isValid(): Boolean {
        return System.currentTimeMillis() - ossUpdateTime < durationSeconds * 1000
    }
}
