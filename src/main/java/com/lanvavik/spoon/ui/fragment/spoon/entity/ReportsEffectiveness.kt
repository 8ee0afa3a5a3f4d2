/*
 * Holds one order's service details: its commodity, service end time as a Long, count of report
 * sends and renewal reminder values.
 */
package com.lanvavik.spoon.ui.fragment.spoon.entity

import androidx.annotation.Keep

@Keep
data class ReportsEffectiveness(
    /** 订单号 */
    val orderNumber: String,
    /** 商品名称 */
    val commodityName: String,
    /** 商品类型 */
    val commodityType: Int,
    /** 服务截止时间 */
    val serviceEndTime: Long,
    /** 服务期内数次 报告发送 */
    val reportSendNum: Int,
    val renewRemind: Int,
    val renewRemindNum: Int
)
