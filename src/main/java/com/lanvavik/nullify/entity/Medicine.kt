/*
 * Adds order numbers and a drug quantity, all as strings, to ServiceDetails.
 */
package com.lanvavik.nullify.entity

import androidx.annotation.Keep

/**
 *
 * @Description: 线上购药 订单信息
 */
@Keep
data class Medicine(
    val transNo: String? = null,
    val parentTransNo: String? = null,
    val drugQuantity: String? = null
) : ServiceDetails() {
    /**
     * Only order state 1 counts as unpaid.
     */
    override fun isUnpaid(): Boolean {
        return orderState == 1
    }

}
