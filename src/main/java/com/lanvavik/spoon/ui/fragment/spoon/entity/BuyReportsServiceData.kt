/*
 * Parcelable doctor id, service type and project code. Gson reads and writes serviceType under the
 * JSON name serverType.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BuyReportsServiceData(
    val doctorId: String?,
    @SerializedName("serverType") val serviceType: Int,
    val projectCode: String?
) : Parcelable
