/*
 * Paired-device record with flags for showing release notes and for EZ connection support.
 */
package com.lanvavik.device.entity

import androidx.annotation.Keep

@Keep
data class PairedDevice(
    var chId: String,
    var userId: Long = 0L,
    var hardwareVersion: String,
    var softwareVersion: String,
    var boundAt: Long = 0L,
    var model: String?,
    var coverUrl: String?,
    var ezNetwork: Int = 0,
) {
    // 是否显示发布说明，首位数字大于 1 以上才有发布说明
    val canReleaseNotesShow: Boolean
        get() = runCatching {
            val version = softwareVersion
            // The text before the first dot must sort above "1.0.0" as a string, so "2.0" passes
            // and "1.5" fails; a version with no dot also yields false.
            check(version.substring(0, version.indexOf(".")) > "1.0.0")
        }.isSuccess

    /**
     * True only when ezNetwork is exactly 1.
     */
    val EZConnectSupported: Boolean
        get() = ezNetwork == 1
}
