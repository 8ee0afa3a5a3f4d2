/*
 * Binds each ProjectService to one row of a BaseQuickAdapter list. It fills the name, service list
 * and validity period texts and loads the project image with Glide.
 */
package com.lanvavik.nullify.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvavik.nullify.R
import com.lanvavik.nullify.entity.ProjectService

/**
 * 项目服务适配器
 */
class ProjectServiceAdapter @JvmOverloads constructor(
    layoutResId: Int = R.layout.security_item_service_project
) : BaseQuickAdapter<ProjectService, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ProjectService) {
        helper.setText(R.id.tv_project_name, item.projectName)
            .setText(R.id.tv_project_service_value, item.serviceListName)
            .setText(R.id.tv_project_period_value, item.projectValidTime)
        // Glide loads the image path into the icon view with center-crop, showing the default
        // drawable until the load completes; the three setText calls finish before the request
        // starts.
        Glide.with(mContext)
            .load(item.projectImagePath)
            .centerCrop()
            .placeholder(R.drawable.security_default_doctor_union)
            .into(helper.getView<ImageView>(R.id.iv_project_icon))
    }
}
