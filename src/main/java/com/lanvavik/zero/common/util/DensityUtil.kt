package com.lanvavik.zero.common.util

import android.content.Context

/**
 * dp to pixel conversions with the given context's display density.
 */
object DensityUtil {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)
}

/**
 * This many dp in pixels, rounded, at the screen density [ScreenUtils] holds.
 */
fun Int.dpIntToPx(): Int = ScreenUtils.dpToPx(toFloat())

/**
 * This many dp in pixels at the screen density [ScreenUtils] holds.
 */
val Int.dp: Float get() = this * ScreenUtils.density
