/*
 * Describes the purchased service behind a report: commodity, status, service window, cancel time,
 * doctor and project.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key serviceType fills serviceStatus; other keys must match property names.
 */
@Keep
data class ReportSummary(
    val commodityName: String,
    val commodityType: Int,
    @SerializedName("serviceType")
    val serviceStatus: Int,
    val reportId: Int,
    val serviceStartTime: Long,
    val serviceEndTime: Long,
    val cancelAt: Long,
    val doctorId: String,
    val projectCode: String
)
