package com.lanvavik.zero.common.util.ext

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/**
 * Waits for [view]'s first layout with a size, then loads a light gray bitmap of that size through
 * [transformations] into the view's background, and stops listening.
 */
class BlurOverlayLayoutListener(
    private val view: View,
    private val transformations: List<Transformation<Bitmap>>
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (view.width == 0 || view.height == 0) return
        view.removeOnLayoutChangeListener(this)
        val blurBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        blurBitmap.eraseColor(Color.parseColor("#F5F5F5"))
        Glide.with(view).load(blurBitmap)
            .apply(RequestOptions.bitmapTransform(MultiTransformation(transformations)))
            .into(BlurDrawableTarget(view))
    }
}
