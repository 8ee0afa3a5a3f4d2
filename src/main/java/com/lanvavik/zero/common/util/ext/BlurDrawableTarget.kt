/*
 * Glide target that puts a loaded drawable on a view's background. When Glide clears the request,
 * it puts the placeholder back in its place.
 */
package com.lanvavik.zero.common.util.ext

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows the loaded (blurred) drawable as the background of [view].
 */
class BlurDrawableTarget(view: View) : CustomViewTarget<View, Drawable>(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.background = resource
    }

    /**
     * A failed load changes nothing, so the view keeps whatever background it had.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.background = placeholder
    }
}
