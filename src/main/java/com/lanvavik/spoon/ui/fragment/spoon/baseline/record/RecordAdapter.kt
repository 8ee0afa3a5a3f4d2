/*
 * Binds each baseline record to one sp_adapter_base_line_item row, filling in the test label,
 * medication timing, start time, duration in seconds and a result line. The result shows frequency
 * and rounded amplitude only when frequency is at least 2 Hz, and otherwise one of two message
 * strings. In Chinese it also moves the row's guideline.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline.record

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.spoon.R
import com.lanvavik.spoon.ui.fragment.spoon.entity.BaseLineEntity
import com.lanvavik.spoon.utils.CommonUtils
import com.lanvavik.zero.common.util.DateUtils
import com.lanvavik.zero.common.util.getFormattedString
import kotlin.math.roundToInt

class RecordAdapter :
    BaseQuickAdapter<BaseLineEntity, BaseViewHolder>(R.layout.sp_adapter_base_line_item) {

    override fun convert(helper: BaseViewHolder?, item: BaseLineEntity?) {
        // A null frequency becomes -1 here, so it falls to the message branch. At 2.0 Hz and 3.4
        // mm, the text reads 2.0Hz / 3mm. Amplitude must be present whenever frequency is 2 or
        // more, because !! throws otherwise.
        val result = if ((item!!.frequencyValue ?: -1f) >= 2f) {
            val frequency = item.frequencyValue
            val amplitude = item.amplitudeValue!!
            "${frequency}Hz / ${amplitude.roundToInt()}mm"
        } else {
            // A missing frequency, or one that rounds to -1 (from -1.5 up to just under -0.5),
            // shows the error text. Every other value under 2 Hz shows the below-2Hz text.
            if ((item.frequencyValue?.roundToInt() ?: -1) == -1) {
                mContext.getString(R.string.sp_test_error_tips)
            } else {
                mContext.getString(R.string.sp_test_data_less_than_2hz)
            }
        }
        // A baselineType of 0 gives the special-test label and any other value the baseline label.
        // A timeState of 1 gives the before-medication label and any other value the
        // two-hours-after label.
        helper?.setText(
            R.id.tv_label_name,
            if (item.baselineType == 0) mContext.getString(R.string.special_test) else mContext.getString(
                R.string.sp_base_line
            )
        )?.setText(
            R.id.tv_type,
            if (item.timeState == 1) mContext.getString(R.string.sp_before_take_medicine) else mContext.getString(
                R.string.sp_2h_after_take_medicine
            )
        )
            ?.setText(R.id.tv_time, DateUtils.formatDateTime(item.startAt))
            ?.setText(R.id.tv_duration, R.string.second_unit.getFormattedString(item.duration))
            ?.setText(R.id.tv_result, result)
        if (CommonUtils.isChineseLanguage()) {
            helper?.getView<Guideline>(R.id.guideline)?.layoutParams?.let {
                if (it is ConstraintLayout.LayoutParams) {
                    // Sets the guideline 72 dp from the start, scaled by screen density, so at
                    // density 3.0 it is 216 px. Other languages keep the layout's position.
                    it.guideBegin = (72 * mContext.resources.displayMetrics.density).toInt()
                }
            }
        }
    }
}
