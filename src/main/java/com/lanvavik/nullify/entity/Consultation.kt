/*
 * An abstract consultation order that adds doctor and service time fields. systemTime is read from
 * the JSON key "syetemAt", and order state 0 counts as unpaid.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
abstract class Consultation : ServiceDetails() {

    //医生账号
    var doctorAccid: String? = null

    //当前服务开始时间
    var serviceStartTime: Long = 0

    //当前服务结束时间
    var serviceEndTime: Long = 0

    //系统时间
    @SerializedName(value = "syetemAt")
    var systemTime: Long = 0

    override fun isUnpaid(): Boolean = orderState == 0
}
