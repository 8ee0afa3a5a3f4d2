/*
 * Carries a token, page type, start and end times, and a report id that defaults to 0.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import androidx.annotation.Keep

@Keep
data class MealParams2JS(
    val token: String,
    val pageType: Int,
    val startTimeAt: Long,
    val endTimeAt: Long,
    val reportId: Int = 0
) {

    /**
     * Each report period has an integer code from 1 to 3.
     */
    enum class ReportPeriod(val type: Int) {

        LAST_SEVEN_DAYS(1),
        LAST_MONTHLY(2),
        MONTHLY_REPORTS(3)
    }
}
