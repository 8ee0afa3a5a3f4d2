/*
 * Binds one Audio order row in a multi-type list. convert fills the order ID, doctor, booked
 * duration and time slot, and starts a Glide load of the doctor avatar. It then maps
 * AudioOrderState.fromAudio to a status label, a status colour, an optional remark and a
 * payment-time colour. The view holder setters are chained, so each call returns the holder for
 * the next. isSupportedType limits this provider to items whose class is exactly Audio.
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
import com.lanvavik.nullify.entity.Audio
import com.lanvavik.nullify.entity.AudioOrderState
import java.lang.reflect.Type

class AudioOrderProvider(adapter: CustomMultiItemAdapter<Audio, BaseViewHolder>) :
    CustomMultiItemProvider<Audio, BaseViewHolder>(adapter) {

    /**
     * This key differs from the 132 that FollowupAvOrderProvider returns for the same layout.
     */
    override fun viewType(): Int {
        return 36
    }

    override fun layout(): Int {
        return R.layout.security_item_audio_order
    }

    /**
     * The comparison is by exact class, so subclasses of Audio do not match here.
     */
    override fun isSupportedType(type: Type): Boolean {
        return type == Audio::class.java
    }

    /**
     * position and payloads are not read. Each bind sets every view it touches, so a recycled row
     * does not keep the previous item's text or colours.
     */
    override fun convert(helper: BaseViewHolder, audio: Audio, position: Int, payloads: List<Any?>?) {
        // The duration goes in full-width brackets with the localized minute word; for example, 30
        // becomes （30 followed by that word）.
        helper.setText(R.id.tv_order_number, "ID:${audio.orderNumber}")
            .setText(R.id.tv_doctor_name, audio.doctorName)
            .setText(R.id.service_duration, "（${audio.duration}${mContext.getString(R.string.minute)}）")
            .setText(R.id.service_time, "${audio.vdDate} ${audio.vdStartTime}")
        Glide.with(mContext)
            .load(audio.doctorImgUrl)
            .centerCrop()
            .into(helper.getView<ImageView>(R.id.team_avatar))
        // state has no initial value, but every when branch, else included, assigns it, so it is
        // always set before use.
        var state: String
        // These defaults stay for completed, cancelled, rejected and expired orders.
        var color: Int = R.color.blue_grey_light
        var timeColor: Int = R.color.blue_grey_light
        var actualTime = "-"
        var remark = ""

        when (AudioOrderState.fromAudio(audio)) {
            // Unpaid is the only state that turns the payment-time text red.
            AudioOrderState.ORDER_UNPAID -> {
                state = mContext.getString(R.string.state_unpaid)

                color = R.color.yellow
                timeColor = R.color.remind_red
            }
            // This state shows a fixed reviewing notice, not the order's own remark.
            AudioOrderState.ORDER_WAIT_ACCEPT -> {
                state = mContext.getString(R.string.state_pending_certify)

                remark = mContext.getString(R.string.security_doctor_is_reviewing_description)
                color = R.color.yellow
            }
            AudioOrderState.ORDER_WAIT_START -> {
                state = mContext.getString(R.string.state_not_started)

                color = R.color.yellow
            }
            // Waiting for a call, re-call and in-progress all show the same yellow in-progress
            // label.
            AudioOrderState.ORDER_WAIT_CALL -> {
                state = mContext.getString(R.string.state_in_progress)

                color = R.color.yellow
            }
            AudioOrderState.ORDER_RE_CALL -> {
                state = mContext.getString(R.string.state_in_progress)

                color = R.color.yellow
            }
            AudioOrderState.ORDER_PROGRESSING -> {
                state = mContext.getString(R.string.state_in_progress)

                color = R.color.yellow
            }
            AudioOrderState.ORDER_COMPLETED -> {
                state = mContext.getString(R.string.state_completed)

            }
            // A null remark becomes "-" inside the formatted description.
            AudioOrderState.ORDER_CANCELLED -> {
                state = mContext.getString(R.string.state_cancelled)

                remark = mContext.getString(R.string.security_description_placeholder, audio.remark ?: "-")
            }
            AudioOrderState.ORDER_REJECT -> {
                state = mContext.getString(R.string.state_rejected)

                remark = mContext.getString(R.string.security_description_placeholder, audio.remark ?: "-")
            }
            AudioOrderState.ORDER_EXPIRED -> {
                state = mContext.getString(R.string.state_expired)
            }
            else -> {
                // Any state without its own branch shows the unknown label in red.
                color = R.color.red
                state = mContext.getString(R.string.unknown)
            }
        }

        // Zero leaves the default "-". For example, 12 becomes "12" followed by the minute string.
        if (audio.actualTime != 0) {
            actualTime = "${audio.actualTime}${mContext.getString(R.string.minute)}"
        }
        // The remark row is visible only when remark is non-empty, so it is hidden for completed
        // or expired orders.
        helper.setText(R.id.service_type, audio.commodityName)
            .setText(R.id.order_status, state)
            .setText(R.id.call_duration, actualTime)
            .setTextColor(R.id.order_status, ContextCompat.getColor(mContext, color))

            .setText(R.id.order_remarks, remark)
            .setGone(R.id.order_remarks, !TextUtils.isEmpty(remark))


        // The colour comes from timeColor, which is red only for unpaid orders.
        val timeContent = audio.formatOrderPaymentTime
        helper.setText(R.id.tv_order_time, timeContent)
        helper.setTextColor(R.id.tv_order_time, ContextCompat.getColor(mContext, timeColor))
    }
}
