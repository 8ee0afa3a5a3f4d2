/*
 * Holds one report list row, adding image URL, report type, user name and sex to the usual report
 * fields.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import androidx.annotation.Keep

@Keep
data class ReportItemEntity(
    val doctorSuggest: String,
    val startTimeAt: Long,
    val endTimeAt: Long,
    val imgUrl: String,
    val pushTimeAt: Long,
    val reportId: Int,
    val reportNum: Int,
    val reportType: Int,
    val sendType: Int,
    val uSex: Int,
    val userName: String
)
