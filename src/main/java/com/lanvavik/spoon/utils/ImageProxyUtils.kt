package com.lanvavik.spoon.utils

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy

/**
 * Camera frames as bitmaps for decoding; null when the frame's format can't be converted.
 */
object ImageProxyUtils {
    fun toBitmap(imageProxy: ImageProxy): Bitmap? = runCatching { imageProxy.toBitmap() }.getOrNull()
}
