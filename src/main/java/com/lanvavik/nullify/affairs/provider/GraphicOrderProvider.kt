/*
 * Binds one Graphic order row. convert first writes the service title, total and paid fees, order
 * ID, doctor and payment time. It then maps the raw integer orderState to a status label, a colour
 * and an optional remark, and starts the Glide avatar load last. The state is read directly as an
 * integer, not through AudioOrderState, and the payment time keeps the layout's own colour.
 */
package com.lanvavik.nullify.affairs.provider

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.nullify.R
import com.lanvavik.nullify.adapter.CustomMultiItemAdapter
import com.lanvavik.nullify.adapter.CustomMultiItemProvider
import com.lanvavik.nullify.entity.Graphic
import java.lang.reflect.Type

class GraphicOrderProvider(adapter: CustomMultiItemAdapter<Graphic, BaseViewHolder>) :
    CustomMultiItemProvider<Graphic, BaseViewHolder>(adapter) {
    /**
     * Each provider shown returns a different key: 8 here, 36, 132 and 303 elsewhere.
     */
    override fun viewType(): Int {
        return 8
    }

    override fun layout(): Int {
        return R.layout.security_item_graphic_order
    }

    override fun isSupportedType(type: Type): Boolean {
        return type == Graphic::class.java
    }

    /**
     * position and payloads are not read.
     */
    override fun convert(helper: BaseViewHolder, graphic: Graphic, position: Int, payloads: List<Any?>?) {
        // state is assigned in every when branch, including else, before it is used.
        var state: String
        var color: Int = R.color.blue_grey_light
        var remark = ""
        // The title gets the free-trial suffix only when isFreeOrder() is true, and
        // group_order_free is visible only when isShowPayFee() is true.
        helper
            .setText(
                R.id.service_type,
                mContext.getString(R.string.security_graphical_consultation) + if (graphic.isFreeOrder()) mContext.getString(
                    R.string.security_free_trial
                ) else ""
            )
            .setText(R.id.tv_fee, graphic.formatTotalOrderMoney)
            .setText(
                R.id.tv_pay_fee, graphic.getFormatPaymentMoney(mContext)
            )
            .setGone(R.id.group_order_free, graphic.isShowPayFee())
            .setText(R.id.tv_order_number, "ID:${graphic.orderNumber}")
            .setText(R.id.tv_doctor_name, graphic.doctorName)
            .setText(R.id.tv_order_time, graphic.formatOrderPaymentTime)

        // Codes 0, 1 and 2 are yellow, and 3 and 5 keep the default colour. Codes 4 and 6 add the
        // remark, with "-" for null. Any other value, such as 7 or -1, shows the unknown label in
        // red.
        when (graphic.orderState) {
            0 -> {
                state = mContext.getString(R.string.state_unpaid)
                color = R.color.yellow
            }
            1 -> {
                state = mContext.getString(R.string.state_waiting_diagnose_patient)
                color = R.color.yellow
            }
            2 -> {
                state = mContext.getString(R.string.state_in_progress)
                color = R.color.yellow
            }
            3 -> {
                state = mContext.getString(R.string.state_completed)
            }
            4 -> {
                state = mContext.getString(R.string.state_cancelled)
                remark = mContext.getString(R.string.security_description_placeholder, graphic.remark ?: "-")
            }
            5 -> {
                state = mContext.getString(R.string.state_expired)
            }
            6 -> {
                state = mContext.getString(R.string.state_rejected)
                remark = mContext.getString(R.string.security_description_placeholder, graphic.remark ?: "-")
            }
            else -> {
                state = mContext.getString(R.string.unknown)
                color = R.color.red
            }
        }
        // The remark row is visible only when remark is non-empty, which happens only for codes 4
        // and 6.
        helper.setText(R.id.order_status, state)
            .setTextColor(R.id.order_status, ContextCompat.getColor(mContext, color))

            .setText(R.id.order_remarks, remark)
            .setGone(R.id.order_remarks, !TextUtils.isEmpty(remark))

        // Glide replaces any earlier load still pending on this recycled ImageView.
        Glide.with(mContext)
            .load(graphic.doctorImgUrl)
            .centerCrop()
            .into(helper.getView<ImageView>(R.id.team_avatar))

    }

}
