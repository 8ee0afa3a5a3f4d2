/*
 * Holds one report's doctor, time span, suggestion, push and expiry data as an immutable value;
 * only projectCode and projectName may be null.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import androidx.annotation.Keep

@Keep
data class ReportDetails(val reportId: Int,
                         val doctorId: String,
                         val startTimeAt: Long,
                         val endTimeAt: Long,
                         val doctorSuggest: String,
                         val pushTimeAt: Long,
                         val sendType: Int,
                         val reportNum: Int,
                         val expirationTime: Long,
                         val expirationType: Int,
                         val projectCode: String?,
                         val projectName: String?)
