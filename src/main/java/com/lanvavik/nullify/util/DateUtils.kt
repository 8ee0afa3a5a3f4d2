package com.lanvavik.nullify.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Dates of orders and services as text. The format* readers take the epoch milliseconds the
 * server sends as a string and give null for anything else.
 */
object DateUtils {
    private fun pattern(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** The day of the given epoch milliseconds, e.g. "2024-03-01". */
    @JvmStatic
    fun format(millis: Long): String = pattern(millis, "yyyy-MM-dd")

    /** The day that comes the given number of days after today. */
    @JvmStatic
    fun format(daysFromNow: Int): String =
        format(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(daysFromNow.toLong()))

    @JvmStatic
    fun millisToYYYYMMddHHmmss(millis: Long): String = pattern(millis, "yyyy-MM-dd HH:mm:ss")

    @JvmStatic
    fun formatYMdHm(millis: String): String? = millis.toLongOrNull()?.let { pattern(it, "yyyy-MM-dd HH:mm") }

    @JvmStatic
    fun formatYMdHms(millis: String): String? = millis.toLongOrNull()?.let { pattern(it, "yyyy-MM-dd HH:mm:ss") }

    @JvmStatic
    fun formatYYMMdd(millis: String): String? = millis.toLongOrNull()?.let { pattern(it, "yyyy-MM-dd") }
}
