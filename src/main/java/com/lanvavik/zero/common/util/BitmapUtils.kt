@file:Suppress("unused")

package com.lanvavik.zero.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.lanvavik.zero.common.AppContext
import com.lanvavik.zero.common.status.AppType
import java.util.regex.Pattern

/**
 * Description: Drawable/Bitmap 互相转换
 */

val factory: BitmapFactory? = null

/**
 * 解析Base64数据URI
 */
fun String.decodeDataUri(): Bitmap {
    // Any string containing a png, jpg or gif data-URI prefix passes this check; everything else
    // throws.
    if (!Pattern.compile("data:image/(png|jpg|gif);base64,*").matcher(this).find()) {
        throw UnsupportedOperationException("只支持png、jpg和gif图片")
    }
    // A leading png, jpg or gif prefix is stripped before decoding.
    val prefix = Pattern.compile("data:image/(png|jpg|gif);base64,").matcher(this)
    val baseImage = if (prefix.lookingAt()) {
        substring(prefix.end())
    } else {
        this
    }.replaceSpacesWithPlus()
    // 将Base64转换成Bitmap
    val imageByte = Base64.decode(baseImage, Base64.DEFAULT)
    // Bytes that do not decode fall back to the app's default image, so this never returns null.
    return BitmapFactory.decodeByteArray(imageByte, 0, imageByte.size)
        ?: return decodeResourceBitmap(
            AppContext.context,
            AppType.appIcon
        )
}

/**
 * Parse string data uri.
 *
 * @param context the context
 * @return the drawable
 */
fun String.dataUriToDrawable(context: Context) = decodeDataUri().bitmapToDrawable(context)

private fun calculateInSampleSize(
    options: BitmapFactory.Options,
    reqWidth: Int,
    reqHeight: Int
): Int {
    // Raw height and width of image
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1
    // An image that already fits keeps 1. Example: 4000x3000 with 1000x750 requested gives halves
    // 2000x1500, the loop doubles to 4, and the decoded size is 1000x750.
    if (height > reqHeight || width > reqWidth) {
        val halfHeight = height / 2
        val halfWidth = width / 2
        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
        // height and width larger than the requested height and width.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

/**
 * 解码资源位图
 */
fun decodeResourceBitmap(context: Context, @DrawableRes id: Int): Bitmap {
    // decodeResource gives null for non-bitmap drawables such as vectors, so those are drawn
    // instead. The last fallback is a blank 1x1 bitmap, so the result is never null.
    return BitmapFactory.decodeResource(context.resources, id)
        ?: ContextCompat.getDrawable(context, id)?.run { drawableToBitmap() } ?: Bitmap.createBitmap(
            1,
            1,
            Bitmap.Config.ARGB_8888
        )
}

/**
 * Load resource bitmap bitmap.
 *
 * @param context the context
 * @param id      the id
 * @return the bitmap
 */
fun BitmapFactory?.loadResourceBitmap(context: Context, @DrawableRes id: Int): Bitmap {
    // The receiver is not used, so this also works on a null factory.
    return decodeResourceBitmap(context, id)
}

/**
 * Decode sampled bitmap from byte array.
 *
 * @param imageBytes the image bytes
 * @param reqWidth   the req width
 * @param reqHeight  the req height
 * @return the bitmap
 */
fun decodeSampledByteArray(imageBytes: ByteArray?, reqWidth: Int, reqHeight: Int): Bitmap? {
    // First decode with inJustDecodeBounds=true to check dimensions
    return BitmapFactory.Options().run {
        // This pass only fills outWidth and outHeight and allocates no pixels.
        inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes?.size ?: 0, this)
        // Calculate inSampleSize
        inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)
        // Decode bitmap with inSampleSize set
        inJustDecodeBounds = false
        // Returns null when the bytes cannot be decoded.
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes?.size ?: 0, this)
    }
}

/**
 * 解码图片文件
 */
fun decodeSampledFile(pathName: String, reqWidth: Int, reqHeight: Int): Bitmap? {
    // First decode with inJustDecodeBounds=true to check dimensions
    return BitmapFactory.Options().run {
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(pathName, this)
        // Calculate inSampleSize
        inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)
        // Decode bitmap with inSampleSize set
        inJustDecodeBounds = false
        // Returns null when the file is missing or cannot be decoded.
        BitmapFactory.decodeFile(pathName, this)
    }
}

fun String.replaceSpacesWithPlus(): String {
    return this.replace(" ", "+")
}

fun Drawable.drawableToBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        // Returns the drawable's own bitmap, not a copy.
        return this.bitmap
    }
    // Drawables without an intrinsic size report -1; 1 keeps createBitmap from throwing.
    val w = intrinsicWidth.takeIf { it > 0 } ?: 1
    val h = intrinsicHeight.takeIf { it > 0 } ?: 1
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // draw paints into the bounds, so they must cover the whole bitmap.
    setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)
    return bitmap
}

fun Bitmap.bitmapToDrawable(context: Context): Drawable {
    return BitmapDrawable(context.resources, this)
}
