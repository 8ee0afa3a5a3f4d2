package com.lanvavik.zero.common.util.share

import android.graphics.Bitmap
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.status.AppType
import com.lanvavik.zero.common.util.BitmapUtils

/**
 * webpageUrl is required, and title, description and extInfo must be passed but may be null. Only
 * thumbData has a default.
 */
class ShareWebpage @JvmOverloads constructor(
    val webpageUrl: String,

    override val title: String?,
    override val description: String?,
    override val extInfo: String?,
    override val thumbData: Bitmap = BitmapUtils.loadResourceBitmap(
        factory = BitmapUtils.factory,
        context = AppContext.context,
        id = AppType.getAppIcon()
    )
) : ShareMedia()
