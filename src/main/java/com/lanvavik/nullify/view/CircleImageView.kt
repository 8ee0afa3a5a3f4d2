/*
 * Clips the drawn image to a circle centred in the view, with a radius of half the shorter side.
 */
package com.lanvavik.nullify.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

/**
 * Shows its image clipped to the largest circle that fits the view.
 */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val circle = Path()

    override fun onDraw(canvas: Canvas) {
        circle.reset()
        // For a 200×100 view the circle is centred at (100, 50) with radius 50.
        circle.addCircle(width / 2f, height / 2f, min(width, height) / 2f, Path.Direction.CW)
        // save and restore confine the clip to the image, so later drawing is not clipped.
        canvas.save()
        canvas.clipPath(circle)
        super.onDraw(canvas)
        canvas.restore()
    }
}
