/*
 * Extends Consultation with a free flag and conditions text. It swaps the payment text for a
 * timeout message in order state 5 and limits fee display to states 1 through 6.
 */
package com.lanvavik.nullify.entity

import android.content.Context
import androidx.annotation.Keep
import com.lanvavik.nullify.R

/**
 *
 * @Description: 图文咨询基础信息
 */
@Keep
data class Graphic(
    val conditions: String? = null,
    val isFree: String
) : Consultation() {
    override fun getFormatPaymentMoney(context: Context): String {
        return if (orderState == 5/*待支付——订单已超时*/) {
            context.getString(R.string.state_order_pay_timeout)
        } else {
            super.getFormatPaymentMoney(context)
        }
    }

    /**
     * Only the exact string "1" counts as free, so "01" or " 1" return false.
     */
    fun isFreeOrder(): Boolean {
        return isFree == "1"
    }

    /**
     * Any state outside 1 to 6, such as 0 or 7, hides the fee.
     */
    fun isShowPayFee(): Boolean {
        return orderState == 1 || orderState == 2 || orderState == 3 || orderState == 4 || orderState == 5 || orderState == 6
    }
}
