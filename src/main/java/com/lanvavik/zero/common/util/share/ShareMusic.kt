/*
 * Holds music to share: a music URL and cover art given as bytes or as a Bitmap, all optional. The
 * thumbnail defaults to the app icon.
 */
package com.lanvavik.zero.common.util.share

import android.graphics.Bitmap
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.status.AppType
import com.lanvavik.zero.common.util.factory
import com.lanvavik.zero.common.util.loadResourceBitmap

/**
 * extInfo is not a parameter here, so it stays null as inherited from ShareMedia.
 */
class ShareMusic @JvmOverloads constructor(
    val imageData: ByteArray? = null,
    val imageBitmap: Bitmap? = null,
    val musicUrl: String? = null,

    override val title: String? = null,
    override val description: String? = null,
    override val thumbData: Bitmap = factory.loadResourceBitmap(
        context = AppContext.context,
        id = AppType.appIcon
    )
) : ShareMedia()
