/*
 * Base model for one service order whose fields Gson fills from JSON, with defaults for any absent
 * value; the JSON key "coupon" lands in couponIds. Subclasses must say whether the order is unpaid
 * and may override the open display properties. Money strings are built as "¥" plus
 * roundPaymentMoney or roundTotalOrderMoney, so overriding a round property also changes its
 * formatted text.
 */
package com.lanvavik.nullify.entity

import android.content.Context
import androidx.annotation.Keep
import com.lanvavik.nullify.util.DateUtils
import com.lanvavik.nullify.util.PreciseMath
import com.google.gson.annotations.SerializedName

@Keep
abstract class ServiceDetails {
    /**
     * 订单号
     */
    var orderNumber: String? = null

    /**
     * 服务 id
     */
    var serviceNumber: Long? = 0

    /**
     * 商品名称
     */
    var commodityName: String? = null

    /**
     * 商品类型
     */
    var commodityType: Int = 0

    /**
     * 咨询医生 id
     */
    var doctorId: String? = null

    /**
     * 咨询医生 icon url
     */
    var doctorImgUrl: String? = null

    /**
     * 咨询医生姓名
     */
    var doctorName: String? = null

    /**
     * 医生性别
     */
    var doctorSex = Gender.MALE.type

    /**
     * 患者姓名
     */
    var userName: String? = null

    /**
     * 患者性别
     */
    var userSex: Int? = Gender.MALE.type

    /**
     * 订单金额
     */
    var orderAmount: Double = 0.0

    /**
     * 支付时间
     */
    var paymentAt: Long = 0L

    /**
     * 服务实付
     */
    var orderMoneyPay: Double = 0.0

    /**
     * 订单创建时间
     */
    var orderCreateTime: Long = 0

    /**
     * 订单状态
     */
    var orderState: Int = 0

    /**
     * 服务单备注说明
     */
    var remark: String? = null

    /**
     * 优惠券 id
     */
    @SerializedName("coupon")
    var couponIds: String? = null

    var userPhone: String? = null
    var userAge: Int? = null

    /**
     * 创建支付金额包含单位的文字
     */
    open fun getFormatPaymentMoney(context: Context): String = "¥$roundPaymentMoney"

    /**
     * Each concrete subclass supplies its own unpaid rule; the base class holds no unpaid logic.
     */
    abstract fun isUnpaid(): Boolean

    open val formatTotalOrderMoney: String
        get() = "¥" + roundTotalOrderMoney

    /**
     * A paymentAt of 0, the default before any payment, shows "-" instead of a formatted date.
     */
    open val formatOrderPaymentTime: String
        get() = if (paymentAt == 0L) "-" else DateUtils.millisToYYYYMMddHHmmss(paymentAt)

    /**
     * Unlike the payment time, this has no zero guard: an unset orderCreateTime of 0 is passed to
     * DateUtils as it is.
     */
    open val formatOrderCreateTime: String
        get() = DateUtils.millisToYYYYMMddHHmmss(orderCreateTime)

    // 使用 PreciseMath 类进行误差处理的金额字符串
    open val roundPaymentMoney: String
        get() = PreciseMath.roundTo(orderMoneyPay, 2).toString()

    open val roundTotalOrderMoney: String
        get() = PreciseMath.roundTo(orderAmount, 2).toString()
}
