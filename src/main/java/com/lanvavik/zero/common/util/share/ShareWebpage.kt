/*
 * Holds a webpage to share: a required URL with title, description and extra info. Only the
 * thumbnail has a default, which is the app icon.
 */
package com.lanvavik.zero.common.util.share

import android.graphics.Bitmap
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.status.AppType
import com.lanvavik.zero.common.util.factory
import com.lanvavik.zero.common.util.loadResourceBitmap

class ShareWebpage @JvmOverloads constructor(
    val webpageUrl: String,

    override val title: String?,
    override val description: String?,
    override val extInfo: String?,
    override val thumbData: Bitmap = factory.loadResourceBitmap(
        context = AppContext.context,
        id = AppType.appIcon
    )
) : ShareMedia()
