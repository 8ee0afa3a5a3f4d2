/*
 * getItemOffsets reserves dividerSize px below or to the right of each item that gets a divider,
 * and onDraw paints a dividerColor rectangle in that gap. Both ask hasDivider, so reserved space
 * and painted lines match. Every orientation value other than HORIZONTAL_LINE gives vertical lines
 * on the right.
 */
package com.lanvavik.nullify.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Lines of dividerSize px in dividerColor between the items: under each item when orientation is
 * HORIZONTAL_LINE, right of each item otherwise. The last item gets one only when showLast is true.
 */
class DividerItemDecoration(
    context: Context,
    private val orientation: Int,
    private val dividerSize: Int,
    @ColorInt dividerColor: Int,
    private val showLast: Boolean
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = dividerColor }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean =
        showLast || parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(view, parent)) return
        // Only one side is offset, so the divider never takes space on the other edges.
        if (orientation == HORIZONTAL_LINE) outRect.bottom = dividerSize else outRect.right = dividerSize
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            if (orientation == HORIZONTAL_LINE) {
                // Spans the child's width from its bottom edge down dividerSize px, which is the
                // gap getItemOffsets reserved.
                canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(),
                    (child.bottom + dividerSize).toFloat(), paint)
            } else {
                // Spans the child's height from its right edge across dividerSize px, into the
                // reserved right gap.
                canvas.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + dividerSize).toFloat(),
                    child.bottom.toFloat(), paint)
            }
        }
    }

    companion object {
        const val HORIZONTAL_LINE = 0
    }
}
