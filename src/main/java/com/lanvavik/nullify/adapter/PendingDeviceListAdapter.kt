/*
 * Binds a device row. The name comes from the category lookup, the status text and grey icon
 * follow the bound flag, and the cover image loads asynchronously.
 */
package com.lanvavik.nullify.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.nullify.R
import com.lanvavik.nullify.entity.Device
import com.lanvavik.nullify.entity.Status

internal class PendingDeviceListAdapter(layoutResId: Int = R.layout.security_item_pending_device) :
    BaseQuickAdapter<Device, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: Device) {
        // The shown name comes from the category mapping in Status, not from any name carried on
        // the Device itself.
        val deviceName = Status.Common.Device.typeOfDevice(item.category).deviceName
        helper.setText(R.id.device_name, deviceName)
            .setText(
                R.id.device_bind_status,
                if (item.isBound) R.string.bound else R.string.unbound
            ).setImageDrawable(
                R.id.device_bind_icon,
                ContextCompat.getDrawable(
                    mContext,
                    if (item.isBound) R.drawable.security_icon_device_bind_grey else R.drawable.security_icon_device_unbind_grey
                )
            )

        // Glide cancels any earlier load into this ImageView when it is reused, so a recycled row
        // does not later show another device's cover.
        Glide.with(mContext)
            .load(item.coverUrl)
            .into(helper.getView<ImageView>(R.id.device_iv))
    }
}
