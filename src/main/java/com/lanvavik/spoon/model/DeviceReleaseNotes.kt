/*
 * Describes a device release and decides from its version whether the notes may be shown.
 */
package com.lanvavik.spoon.model

data class DeviceReleaseNotes(
    val category: Int,
    val createAt: String,
    val model: String,
    val name: String,
    val updateLog: String?,
    val updateLogEn: String?,
    val url: String,
    val version: String,
    val versionCode: Int
) {
    /**
     * Compares the text before the last dot with "1.0" as strings, so "1.2.3" passes; a version
     * with no dot throws and yields false.
     */
    val canReleaseNotesShow: Boolean
        get() = runCatching {
            val indexOf = version.lastIndexOf(".")
            val prefixVersion = version.substring(0, indexOf)
            check(prefixVersion >= "1.0")
        }.isSuccess
}
