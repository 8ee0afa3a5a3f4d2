/*
 * Binds each pending-affair row. A known key becomes a localized label, and the count gets a unit
 * appended only when the language is Chinese.
 */
package com.lanvavik.nullify.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.nullify.R
import com.lanvavik.nullify.entity.NullifyAffair

internal class AffairsPendingAdapter(layoutResId: Int = R.layout.security_item_service_pending) :
    BaseQuickAdapter<NullifyAffair, BaseViewHolder>(layoutResId) {

    /**
     * Keys missing from this map, and null keys, give an empty label instead of failing.
     */
    private val labelResIds: Map<String, Int> =
        mapOf(
            "ongoingServiceNum" to R.string.security_ongoing_services,
            "bindingDevicesNum" to R.string.security_bound_devices,
            "attendedProjectNum" to R.string.security_participated_projects,
            "medicineOrderNum" to R.string.security_drug_purchase_orders,
        )

    override fun convert(helper: BaseViewHolder?, item: NullifyAffair?) {
        val name = item?.key?.let {
            labelResIds[it]?.let { resId -> mContext.getString(resId) } ?: ""
        } ?: ""
        // For language "zh" the unit follows the number directly. For any other language only the
        // number shows, so a value of 2 reads "2" in English.
        val unit = if ("zh" == mContext.resources.configuration.locale.language) item?.unit else ""
        helper?.setText(R.id.pending_name, name)
            ?.setText(R.id.pending_num, "${item?.value}$unit")
    }
}
