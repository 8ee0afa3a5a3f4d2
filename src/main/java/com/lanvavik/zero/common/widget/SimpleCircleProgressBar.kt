/*
 * Draws circular progress as a full track circle, a coloured arc that starts at the top and sweeps
 * clockwise in proportion to progress/maxProgress, and optional centred percentage text.
 * setProgress keeps the value within 0..maxProgress and requests a redraw. The paints take the
 * colours, stroke width and text size once, in init.
 */
package com.lanvavik.zero.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.util.ScreenUtils
import kotlin.math.roundToInt

/**
 * 新式圆形进度条
 */
class SimpleCircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {


    /**
     * Kept within 0..maxProgress by setProgress.
     */
    private var progress: Float = 0F
    /**
     * Divisor for both the sweep and the percentage in onDraw.
     */
    var maxProgress: Float = 1F
    var progressColor = ContextCompat.getColor(context, R.color.yellow)
    /**
     * Used as the stroke of both rings and to shrink the radius.
     */
    var progressStrokeWidth = ScreenUtils.dpToPx(4F).toFloat()
    var secondaryProgressColor = ContextCompat.getColor(context, R.color.line_grey)
    var progressTextEnable = true
    var progressTextColor = ContextCompat.getColor(context, R.color.yellow)
    /**
     * Gets the percentage as a float, e.g. 0.25 of 1 gives 25.0 and "25%". If null, the rounded
     * integer is shown instead.
     */
    var progressTextFormat: String? = "%.0f%%"
    var progressTextSize = ScreenUtils.dpToPx(16F).toFloat()

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    init {
        progressPaint.color = progressColor
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = progressStrokeWidth

        trackPaint.color = secondaryProgressColor
        trackPaint.style = Paint.Style.STROKE
        trackPaint.strokeWidth = progressStrokeWidth

        progressTextPaint.color = progressTextColor
        progressTextPaint.textSize = progressTextSize
    }

    /**
     * Example with maxProgress 1: 1.5 becomes 1, and -0.2 becomes 0.
     */
    fun setProgress(progress: Float) {
        if (progress > maxProgress) {
            this.progress = maxProgress
        } else if (progress < 0) {
            this.progress = 0F
        } else {
            this.progress = progress
        }
        invalidate()
    }


    override fun onDraw(canvas: Canvas) {
        // Half a stroke lies outside the path, so the radius shrinks by that much to keep the ring
        // inside the smaller side. Example: 200×100 px with a 12 px stroke gives a radius of 44.
        val viewRadius = (Math.min(width, height) - progressStrokeWidth) / 2F
        val centerX = width / 2F
        val centerY = height / 2F
        canvas.drawCircle(centerX, centerY, viewRadius, trackPaint)
        // -90° is the top and a positive sweep goes clockwise: 0.5 of 1 gives 180°.
        canvas.drawArc(
            centerX - viewRadius,
            centerY - viewRadius,
            centerX + viewRadius,
            centerY + viewRadius,
            -90F,
            progress / maxProgress * 360,
            false,
            progressPaint
        )
        if (progressTextEnable) {
            // A percentage such as 37.5, not an integer.
            val progressInt = progress * 100 / maxProgress
            val text = progressTextFormat?.format(progressInt) ?: progressInt.roundToInt().toString()
            // Ascent is negative and descent positive, so half of their absolute sum moves the
            // baseline down to centre the glyphs vertically. Example: ascent -15 and descent 4
            // give 5.5 px below height / 2, which uses integer division.
            canvas.drawText(
                text,
                centerX - progressTextPaint.measureText(text) / 2,
                height / 2 + (Math.abs(progressTextPaint.ascent() + progressTextPaint.descent() ) / 2),
                progressTextPaint
            )
        }
    }
}
