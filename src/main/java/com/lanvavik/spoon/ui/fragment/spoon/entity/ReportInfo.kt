/*
 * Pairs a service day count and a user with one report's details.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key reportSummary fills reportDetails.
 */
@Keep
data class ReportInfo(val serviceDay: Int, val userInfo: UserEntity,
                      @SerializedName("reportSummary")
                      val reportDetails: ReportDetails) {
}
