/*
 * Small View and TextView extensions for click, enabled, selected and visibility state, compound
 * drawables, touch hit-testing and a one-shot detach callback. Each one sets a single property or
 * registers a listener on the receiver view, so they belong on the main thread like any other view
 * change.
 */
package com.lanvavik.zero.common.util

import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * 清除View的点击事件
 */
fun View.clearClickListener() = setOnClickListener(null)

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}

/**
 *设置view 为GONE
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 *设置view 为 INVISIBLE
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * A null view never contains the touch. The view's screen position plus its measured size is
 * tested against the raw screen coordinates: a view at (100, 200) measuring 50 by 40 contains raw
 * (120, 230).
 */
infix fun View?.isTouchInside(event: MotionEvent): Boolean {
    if (this == null) return false
    val location = IntArray(2).apply { getLocationOnScreen(this) }
    val x = location[0].toFloat()
    val y = location[1].toFloat()
    val w = measuredWidth.toFloat()
    val h = measuredHeight.toFloat()
    return RectF(x, y, x + w, y + h).contains(event.rawX, event.rawY)
}

fun View.doOnDetach(onDetach: (View) -> Unit) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }
        override fun onViewDetachedFromWindow(v: View) {
            // Removing itself first means onDetach runs on the first detach only, even if the view
            // is attached again later.
            this@doOnDetach.removeOnAttachStateChangeListener(this)
            onDetach(v)
        }
    })
}

/**
 * 设置view 的 selected状态为true
 */
fun View.select() {
    this.isSelected = true
}

/**
 * false makes the view VISIBLE rather than leaving its visibility unchanged; setInvisibleIf does
 * the same with INVISIBLE.
 */
fun View.setGoneIf(isGone: Boolean) {
    visibility = if (isGone) View.GONE else View.VISIBLE
}

/**
 * Puts the drawable at its intrinsic bounds and clears the other three compound drawables.
 */
fun TextView.setStartDrawable(id: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(id.getDrawable(), null, null, null)
}

fun TextView.setEndDrawable(id: Int) {
    val drawable = id.getDrawable()
    this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

fun View.setInvisibleIf(isInvisible: Boolean) {
    visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
}

/**
 * 设置 view 的 selected状态为 false
 */
fun View.deselect() {
    this.isSelected = false
}

/**
 * 设置view 为 visible
 */
fun View.show() {
    visibility = View.VISIBLE
}
