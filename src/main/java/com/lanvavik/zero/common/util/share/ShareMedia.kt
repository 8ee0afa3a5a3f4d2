package com.lanvavik.zero.common.util.share

import android.graphics.Bitmap
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.status.AppType
import com.lanvavik.zero.common.util.BitmapUtils

/**
 * Every share payload falls back to the app icon as its thumbnail when none is given.
 */
abstract class ShareMedia {
    /**
     * This base initializer runs on construction even when a subclass overrides thumbData.
     */
    open val thumbData: Bitmap = BitmapUtils.loadResourceBitmap(
        factory = BitmapUtils.factory,
        context = AppContext.context,
        id = AppType.getAppIcon()
    )

    open val title: String? = null
    open val description: String? = null
    open val extInfo: String? = null
}
