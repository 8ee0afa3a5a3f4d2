/*
 * Toolbar right-side settings. All four fields are nullable, so a config can carry any mix of
 * display and action values. @Keep keeps the names intact under code shrinking.
 */
package com.lanvavik.lib.webview.entity

import androidx.annotation.Keep

@Keep
internal class ToolbarRightConfig(

    /**
     * 右侧文本
     */
    val toolbarRightText: String?,

    /**
     * 右侧图片
     */
    val toolbarRightImg: String?,

    /**
     * 动作1：router：跳转路由
     */
    val router: String?,

    /**
     * 动作2：nativeCallJs：原生调起js的方法名
     */
    val nativeCallJs: String?
)
