/*
 * Binds each File in the log list to a row, showing a folder or document icon and the file's name.
 * The divider below a row is hidden only for the row at the last position of the adapter's count.
 */
package com.lanvavik.spoon.conn.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvavik.spoon.R
import java.io.File

/**
 * 目的在于获取日志列表，列表项包括文件项和文件夹项，与文件夹项相关的显示样式包括：
 * 1、文件/文件夹图标
 * 2、文件/文件夹名称
 * 3、下部分割线的显示
 */
class LogAdapter(layoutResId: Int) : BaseQuickAdapter<File, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: File) {
        // 显示文件/文件夹图标
        helper.setImageResource(
            R.id.img_head,
            if (item.isDirectory) {
                R.mipmap.icon_dir
            } else {
                R.mipmap.icon_document
            }
        )

        // 显示文件名称
        helper.setText(R.id.text, item.name)

        // 不显示最后一个文件的分割线
        data.indexOf(item).let { idx ->
            helper.setVisible(R.id.view_line, idx != itemCount - 1)
        }
    }
}
