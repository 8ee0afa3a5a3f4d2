/*
 * String constants naming native actions: showing or hiding the toolbar's right side, clearing
 * WebView history, closing the screen, sharing, and image or video preview.
 */
package com.lanvavik.lib.webview.entity

object JsActionNames {

    /**
     * 展示右上角
     */
    const val SHOW_TOOLBAR_RIGHT = "showToolbarRight"

    /**
     * 隐藏右上角
     */
    const val HIDE_TOOLBAR_RIGHT = "hideToolbarRight"

    /**
     * 清除历史记录
     */
    const val CLEAR_WEBVIEW_HISTORY = "clearWebViewHistory"

    /**
     * 关闭当前界面
     */
    const val FINISH = "finish"

    /**
     * 微信分享
     */
    const val SHARE_BY_WECHAT = "shareByWechat"

    /**
     * 图片预览
     */
    const val IMAGE_PREVIEW = "imagePreview"

    /**
     * 视频预览
     */
    const val VIDEO_PREVIEW = "videoPreview"

}
