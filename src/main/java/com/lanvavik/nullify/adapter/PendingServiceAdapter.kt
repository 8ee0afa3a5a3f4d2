package com.lanvavik.nullify.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.nullify.affairs.provider.AudioOrderProvider
import com.lanvavik.nullify.affairs.provider.FollowupAvOrderProvider
import com.lanvavik.nullify.affairs.provider.GraphicOrderProvider
import com.lanvavik.nullify.affairs.provider.MedicineOrderProvider
import com.lanvavik.nullify.affairs.provider.ReportsOrderProvider
import com.lanvavik.nullify.entity.ServiceDetails

internal class PendingServiceAdapter :
    CustomMultiItemAdapter<ServiceDetails, BaseViewHolder>(null) {

    /**
     * Order matters. The first provider whose isSupportedType accepts an item's class decides its
     * view type.
     */
    override fun createProviders(): List<CustomMultiItemProvider<ServiceDetails, BaseViewHolder>> =
        listOf(
            ReportsOrderProvider(this),
            GraphicOrderProvider(this),
            AudioOrderProvider(this),
            MedicineOrderProvider(this),
            FollowupAvOrderProvider(this)
        )
}
