/*
 * Describes a native page to open, as handed to registered routers.
 */
package com.lantatix.flutterbridge

class PageConfig(
    val pageName: String,
    val params: Map<String, Any>? = null,
    val requestCode: Int = 0,
    /**
     * 页面唯一ID
     */
    val uniqueId: String? = null,

    val needsResult: Boolean = false
) {

}
