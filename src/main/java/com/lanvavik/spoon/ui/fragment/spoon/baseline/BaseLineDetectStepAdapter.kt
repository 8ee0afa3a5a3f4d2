/*
 * Shows each string resource id as one row of a step list, parsing the text as HTML and hiding the
 * connector line above the first row and below the last.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.spoon.R

class BaseLineDetectStepAdapter(
    data: List<Int>
) : BaseQuickAdapter<Int, BaseViewHolder>(
        R.layout.adapter_baseline_detect, data
) {

    override fun convert(holder: BaseViewHolder, item: Int) = holder.convertStep(item)

    protected fun BaseViewHolder.convertStep(i: Int) {
        setVisible(R.id.line_top, layoutPosition != 0)
        setVisible(R.id.line_bottom, layoutPosition != data.size - 1)
        setText(R.id.tv_desc, Html.fromHtml(mContext.resources.getString(i)))
    }
}
