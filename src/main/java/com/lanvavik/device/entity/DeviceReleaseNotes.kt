/*
 * Release-notes record mapped from JSON, with a flag that decides whether the notes may be shown.
 */
package com.lanvavik.device.entity

import androidx.annotation.Keep

@Keep
data class DeviceReleaseNotes(
    val category: Int,
    val createAt: String,
    val model: String,
    val name: String,
    val updateLog: String?,
    val updateLogEn: String?,
    val url: String,
    val version: String,
    val versionCode: Int,
) {
    // 是否显示发布说明，首位数字大于 1 以上才有发布说明
    val canReleaseNotesShow: Boolean
        get() = runCatching {
            // Compares the text before the first dot as a string: "2.3.1" yields "2", which gives
            // true; "1.4.0" yields "1", which gives false; with no dot, substring throws and the
            // result is false.
            check(version.substring(0, version.indexOf(".")) >= "1.0.0")
        }.isSuccess
}
