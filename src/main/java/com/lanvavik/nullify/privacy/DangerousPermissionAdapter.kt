/*
 * Binds each permission item to a grid cell, showing its title, its description and a toggle label
 * styled by whether the permission is currently granted. The item list is fetched once at
 * construction, while the granted state is re-read on every bind, so notifyDataSetChanged
 * refreshes the labels without rebuilding the list.
 */
package com.lanvavik.nullify.privacy

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import permission.PermissionItem
import permission.PermissionItemProvider
import com.lanvavik.nullify.R

class DangerousPermissionAdapter(context: Context) :
    BaseQuickAdapter<PermissionItem, BaseViewHolder>(
        R.layout.security_item_persmission_adapter,
        PermissionItemProvider.permissionItems(context)
    ) {

    override fun convert(helper: BaseViewHolder, item: PermissionItem) {
        val granted = item.isGranted(mContext)
        helper.setText(R.id.permission_name, item.title())
            .setText(R.id.permission_des, item.description())
            .setText(
                R.id.permission_toggle,
                mContext.getString(if (granted) R.string.permission_allowed else R.string.permission_to_allow)
            )
            .setBackgroundRes(R.id.permission_toggle, if (!granted) R.drawable.security_shape_yellow_round else 0)
            .setTextColor(
                R.id.permission_toggle,
                ContextCompat.getColor(mContext, if (!granted) R.color.white else R.color.blue_grey_light)
            )
        val permissionToggle = helper.getView<TextView>(R.id.permission_toggle)
        // Granted rows get a right arrow at the end; ungranted rows pass 0, which removes any
        // arrow left by a recycled view.
        permissionToggle.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (granted) R.mipmap.security_ic_arrow_right else 0, 0
        )
    }
}
