/*
 * Binds one order-report row in a multi-type list. The adapter uses this provider for items whose
 * class is exactly Reports, inflates its layout under view type 200, and calls convert for each
 * row it binds. convert works out the data-source line, the status text and colour, and the
 * service period from the Reports fields. It then writes these and a patient summary into the
 * row's views in one chained call.
 */
package com.lanvavik.nullify.affairs.provider

import android.text.Html
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.nullify.R
import com.lanvavik.nullify.adapter.CustomMultiItemAdapter
import com.lanvavik.nullify.adapter.CustomMultiItemProvider
import com.lanvavik.nullify.entity.Device
import com.lanvavik.nullify.entity.Gender
import com.lanvavik.nullify.entity.Reports
import com.lanvavik.nullify.util.DateUtils
import java.lang.reflect.Type

class ReportsOrderProvider(adapter: CustomMultiItemAdapter<Reports, BaseViewHolder>) :
    CustomMultiItemProvider<Reports, BaseViewHolder>(adapter) {

    override fun layout() = R.layout.security_item_reports_order

    override fun viewType() = 200

    /**
     * This is an exact class comparison, so subclasses of Reports are not handled by this
     * provider.
     */
    override fun isSupportedType(type: Type) = type == Reports::class.java

    override fun convert(helper: BaseViewHolder, reports: Reports, position: Int, payloads: List<Any?>?) {
        val dataSource = reports.getDataSource(mContext)
        // A bound device gets the plain formatted string. Any other bind state parses the unbound
        // string as HTML, so the view receives styled text.
        val boundStatus =  if (Device.BindState.BOUND.isInstanceOf(reports.deviceBindStatus)) {
            mContext.getString(R.string.security_bound_status, dataSource)
        } else {
            Html.fromHtml(mContext.getString(R.string.security_unbound_status, dataSource))
        }
        // The default colour stays when the status falls through the branches below, which
        // includes state 5 and any unknown state.
        @ColorRes var orderStatusColor: Int = R.color.blue_grey_light
        var serviceDuration =
            "${DateUtils.format(reports.serviceStartTime)} - ${DateUtils.format(reports.serviceEndTime)}"
        // orderState indexes new_order_state directly. A negative or too-large index is caught and
        // shown as empty status text instead of crashing the row.
        var orderStatus = try {
            mContext.resources.getStringArray(R.array.new_order_state)[reports.orderState]
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            ""
        }
        // The unpaid check takes priority over orderState. The row turns yellow and hides the
        // service period whatever the state index is.
        if (reports.isUnpaid()) { //待付款
            orderStatusColor = R.color.yellow
            serviceDuration = "-"
        } else {
            when (reports.orderState) {
                1 -> {
                    orderStatusColor = R.color.dark_green
                }
                2 -> {
                    orderStatusColor = R.color.dark_blue
                }
                3 -> {
                    orderStatusColor = R.color.blue_grey
                }
                4 -> {
                    orderStatusColor = R.color.blue_grey
                }
                5 -> {
                    // An expired payment keeps the default colour, and a dedicated string replaces
                    // the array text.
                    orderStatus = mContext.getString(R.string.security_payment_expired)
                }
            }
        }
        // Patient info joins name, gender and age with " | ", and a null name or age shows "-".
        // Only a locale whose language is "zh" appends 岁, so a nameless 30-year-old reads "- |
        // <gender> | 30岁" there and "- | <gender> | 30" elsewhere. The doctor block is hidden and
        // the patient block is shown.
        helper.setText(
                R.id.tv_order_number, reports.orderNumber
            ).setText(
                R.id.order_status, orderStatus
            ).setTextColor(
                R.id.order_status, ContextCompat.getColor(mContext, orderStatusColor)
            ).setText(
                R.id.service_type, reports.commodityName
            ).setText(
                R.id.tv_doctor_name, reports.doctorName
            ).setText(
                R.id.tv_patient_info, listOf(
                    reports.userName ?: "-",
                    mContext.getString(Gender.valueToGender(reports.userSex).genderName),
                    if (mContext.resources.configuration.locale.language == "zh") {
                        "${reports.userAge ?: "-"}岁"
                    }else {
                        "${reports.userAge ?: "-"}"
                    }
                ).joinToString(" | ")
            ).setGone(R.id.ll_doctor, true).setGone(R.id.ll_patient, false).setText(
                R.id.tv_service_duration, serviceDuration
            ).setText(
                R.id.tv_data_sources, boundStatus
            ).setText(
                R.id.tv_order_time, reports.formatOrderPaymentTime
            ).setText(
                R.id.tv_fee, reports.getFormatPaymentMoney(mContext)
            )
    }
}
