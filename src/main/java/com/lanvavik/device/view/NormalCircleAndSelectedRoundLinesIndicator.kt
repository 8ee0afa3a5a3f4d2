/*
 * Draws a row of page markers from left to right, each followed by indicatorSpace. Pages other
 * than the current one are filled circles of diameter normalWidth, and the current page is a
 * rounded bar selectedWidth wide and config.height tall. onMeasure refreshes the cached radius and
 * bar width from config and sizes the view to fit. onDraw reads those cached values, so it relies
 * on a measure pass after config changes, and with one page or none nothing extra is drawn or
 * measured.
 */
package com.lanvavik.device.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import com.youth.banner.indicator.BaseIndicator

/**
 * The indicator like the normal circle and the selected round line
 *
 */
class NormalCircleAndSelectedRoundLinesIndicator @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : BaseIndicator(context, attrs, defStyleAttr) {

  private var mSelectedHeight = config.selectedWidth
  private var mNormalRadius = config.normalWidth / 2F

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (config.indicatorSize <= 1) return

    var tempX = 0F
    (0 until config.indicatorSize).forEach {
      val width: Int
      val spaceWidth: Int
      if (config.currentPosition == it) {
        mPaint.color = config.selectedColor
        width = mSelectedHeight
        // The coordinate overload of drawRoundRect needs API 21; older versions go through a
        // RectF.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          canvas.drawRoundRect(
            tempX,
            0F,
            tempX + width,
            config.height.toFloat(),
            mNormalRadius,
            mNormalRadius,
            mPaint
          )
        } else {
          val rectF = RectF(tempX, 0F, tempX + width, config.height.toFloat())
          canvas.drawRoundRect(rectF, mNormalRadius, mNormalRadius, mPaint)
        }

        spaceWidth = config.indicatorSpace
      } else {
        mPaint.color = config.normalColor
        width = config.normalWidth
        // The circle's left edge sits at tempX, and the circle is centred vertically in
        // config.height.
        canvas.drawCircle(tempX + mNormalRadius, config.height.toFloat() / 2F, mNormalRadius, mPaint)
        spaceWidth = config.indicatorSpace
      }

      tempX += (width + spaceWidth)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    if (config.indicatorSize <= 1) return

    mNormalRadius = config.normalWidth / 2F
    mSelectedHeight = config.selectedWidth
    // Example: 3 pages, space 5, selectedWidth 20 and normalWidth 10 give 2*5 + 20 + 2*10 = 50,
    // matching a bar at 0..20 and dots at 25..35 and 40..50 when page 0 is current.
    val totalWidth =
      (config.indicatorSize - 1) * config.indicatorSpace + mSelectedHeight + (config.indicatorSize - 1) * config.normalWidth
    setMeasuredDimension(totalWidth, config.height)
  }
}
