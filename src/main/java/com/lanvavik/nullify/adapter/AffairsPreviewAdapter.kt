/*
 * Binds a preview row by putting the affair's name and value into two text views as they are, with
 * no label mapping or locale handling.
 */
package com.lanvavik.nullify.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.nullify.R
import com.lanvavik.nullify.entity.NullifyAffair

internal class AffairsPreviewAdapter(layoutResId: Int = R.layout.security_item_service_preview) :
    BaseQuickAdapter<NullifyAffair, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder?, item: NullifyAffair?) {
        helper?.setText(R.id.preview_name, item?.name)
            ?.setText(R.id.preview_num, item?.value)
    }
}
