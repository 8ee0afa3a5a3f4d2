/*
 * Holds an image to share, given as raw bytes or as a file path. It can also carry an optional
 * title and description. The thumbnail defaults to the app icon bitmap loaded from resources.
 */
package com.lanvavik.zero.common.util.share

import android.graphics.Bitmap
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.status.AppType
import com.lanvavik.zero.common.util.factory
import com.lanvavik.zero.common.util.loadResourceBitmap

class ShareImage @JvmOverloads constructor(
    val imageData: ByteArray? = null,
    val imagePath: String? = null,
    override val title: String? = null,
    override val description: String? = null,
    override val thumbData: Bitmap = factory.loadResourceBitmap(
        context = AppContext.context,
        id = AppType.appIcon
    )
) : ShareMedia()
