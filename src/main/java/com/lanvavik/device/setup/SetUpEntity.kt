/*
 * Holds one setup page as a caption string and an image resource id.
 */
package com.lanvavik.device.setup

data class SetUpEntity(
        /**
         * 描述内容
         */
        val description: String,
        /**
         * 图片索引
         */
        val imageRes: Int
)
