/*
 * Common base for share payloads. It holds a thumbnail bitmap that defaults to the app icon, plus
 * an optional title, description and extra info. Subclasses override these through their
 * constructor parameters.
 */
package com.lanvavik.zero.common.util.share

import android.graphics.Bitmap
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.status.AppType
import com.lanvavik.zero.common.util.factory
import com.lanvavik.zero.common.util.loadResourceBitmap

abstract class ShareMedia {
    /**
     * This initializer runs in the base constructor even when a subclass overrides thumbData. The
     * icon is therefore loaded here as well.
     */
    open val thumbData: Bitmap = factory.loadResourceBitmap(
        context = AppContext.context,
        id = AppType.appIcon
    )

    open val title: String? = null
    open val description: String? = null
    open val extInfo: String? = null
}
