/*
 * Models a service report decoded by Gson, where @SerializedName maps the category fields onto
 * device properties, and extends ServiceDetails for order state and payment formatting. A paid
 * amount of exactly zero marks the order free, so its formatted payment becomes a dash instead of
 * the base amount, and dataSourcesType selects the device name shown as the data source.
 */
package com.lanvavik.nullify.entity

import android.content.Context

import androidx.annotation.Keep

import com.lanvavik.nullify.R

import com.google.gson.annotations.SerializedName

@Keep
data class Reports(
    /**
     * 报告id
     */
    val reportId: Int = 0,
    /**
     * 服务开始
     */
    val serviceStartTime: Long = 0,
    /**
     * 服务结束
     */
    val serviceEndTime: Long = 0,
    /**
     * 服务取消
     */
    val cancelAt: Long? = 0,
    /**
     * 项目码
     */
    val projectCode: String? = null,
    /**
     * 项目名称
     */
    val projectName: String? = null,
    /**
     * 设备类型
     */
    @SerializedName("categoryType")
    val deviceType: Int = 0,
    /**
     * 设备名称
     */
    @SerializedName("categoryName")
    val deviceName: String? = null,
    /**
     * 是否绑定对应用品
     */
    @SerializedName("categoryBindStatus")
    val deviceBindStatus: Int = 0,
    /**
     * 报告推送数量
     */
    val reportSendNum: Int = 0,
    /**
     * 报告创建数量
     */
    val reportCreateNum: Int = 0,
    /**
     * 退款金额
     */
    val orderMoneyRefund: Double = 0.0,
    /**
     * 订单数据来源
     */
    val dataSourcesType: Int = 0,
    val refundAt: String? = null
) : ServiceDetails() {

    /**
     * Only order state 0 counts as unpaid; orderState is inherited from ServiceDetails.
     */
    override fun isUnpaid(): Boolean = orderState == 0

    override fun getFormatPaymentMoney(context: Context): String {
        // Free orders show "-" instead of the amount formatted by ServiceDetails.
        return if (isFreeOrder) {
            "-"
        } else {
            super.getFormatPaymentMoney(context)
        }
    }

    /**
     * The check is an exact comparison with 0.0, so any nonzero paid amount, however small, is not
     * free.
     */
    val isFreeOrder: Boolean
        /**
         * 免费订单
         */
        get() = orderMoneyPay == 0.0

    fun getDataSource(context: Context): String {
        // Maps dataSourcesType to a Status.Common.Device constant; only SMES and SPOON2 get a
        // model suffix appended.
        val device = Status.Common.Device.typeOfDevice(dataSourcesType)
        return when (device) {
            Status.Common.Device.SMES -> {
                context.getString(R.string.smes) + " MS11"
            }
            Status.Common.Device.SPOON2 -> {
                context.getString(R.string.lanvavik_spoon_two) + " TC20"
            }
            else -> {
                // Any other device, including NONE, shows the name resource of NONE.
                context.getString(Status.Common.Device.NONE.deviceName)
            }
        }
    }
}
