/*
 * Multi-type adapter for pending services. It creates one order provider per service subtype, and
 * the base class picks among them by each item's runtime class. It starts with no data until
 * setNewData is called.
 */
package com.lanvavik.nullify.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.nullify.affairs.provider.AudioOrderProvider
import com.lanvavik.nullify.affairs.provider.FollowupAvOrderProvider
import com.lanvavik.nullify.affairs.provider.GraphicOrderProvider
import com.lanvavik.nullify.affairs.provider.MedicineOrderProvider
import com.lanvavik.nullify.affairs.provider.ReportsOrderProvider
import com.lanvavik.nullify.entity.Audio
import com.lanvavik.nullify.entity.FollowupAV
import com.lanvavik.nullify.entity.Graphic
import com.lanvavik.nullify.entity.Medicine
import com.lanvavik.nullify.entity.Reports
import com.lanvavik.nullify.entity.ServiceDetails

internal class PendingServiceAdapter :
    CustomMultiItemAdapter<ServiceDetails, BaseViewHolder>(null) {

    /**
     * The adapter is cast to each provider's narrower item type, and the list is cast back to
     * ServiceDetails. Generic types are erased at runtime, so these casts only satisfy the
     * compiler. The correct provider for an item is chosen by runtime-class matching in
     * getItemType2, and list order decides which provider wins if more than one accepts a class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createProviders(): List<CustomMultiItemProvider<ServiceDetails, BaseViewHolder>> =
        listOf(
            ReportsOrderProvider(this as CustomMultiItemAdapter<Reports, BaseViewHolder>),
            GraphicOrderProvider(this as CustomMultiItemAdapter<Graphic, BaseViewHolder>),
            AudioOrderProvider(this as CustomMultiItemAdapter<Audio, BaseViewHolder>),
            MedicineOrderProvider(this as CustomMultiItemAdapter<Medicine, BaseViewHolder>),
            FollowupAvOrderProvider(this as CustomMultiItemAdapter<FollowupAV, BaseViewHolder>)
        ) as List<CustomMultiItemProvider<ServiceDetails, BaseViewHolder>>
}
