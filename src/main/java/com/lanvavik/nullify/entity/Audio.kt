/*
 * A voice consultation order whose booking fields have private setters, so other code can only
 * read them. Whether the order can be cancelled depends on the state that AudioOrderState derives
 * from it.
 */
package com.lanvavik.nullify.entity

import android.content.Context
import androidx.annotation.Keep
import com.lanvavik.nullify.entity.AudioOrderState.*

@Keep
open class Audio : Consultation() {
    //预约语音订单的预约日期
    var vdDate: String? = null
        private set

    //预约语音订单的预约开始时间
    var vdStartTime: String? = null
        private set

    //预约语音订单的预约周
    var vdWeek: String? = null
        private set

    //预约语音订单的实际付费时间
    var actualTime: Int = 0
        private set

    //预约语音订单的总持续时间
    var duration: Int = 0
        private set

    //预约语音订单的收费标准
    var billingUnit: String? = null
        private set

    //预约语音订单的预约记录id
    var vdrid: Int = 0
        private set

    //预约语音订单的预约状态
    var rstatus: Int = 0
        private set

    fun cancelable(): Boolean {

        // Returns true in the six listed states, from unpaid through progressing; every other
        // state returns false.
        return when (AudioOrderState.fromAudio(this)) {
            ORDER_UNPAID,
            ORDER_WAIT_ACCEPT,
            ORDER_WAIT_START,
            ORDER_WAIT_CALL,
            ORDER_RE_CALL,
            ORDER_PROGRESSING -> true
            else -> false
        }
    }


    override fun getFormatPaymentMoney(context: Context): String {
        // Order states 0 and 5 show "¥-" instead of an amount, and all other states use the
        // parent's formatting.
        return if (orderState == 0 || orderState == 5) {
            "¥-"
        } else {
            super.getFormatPaymentMoney(context)
        }
    }
}
