/*
 * Reserves a strip after each list item in getItemOffsets and paints that strip in onDraw. Both
 * methods ask hasDivider which items get one, so they always agree. If they used different rules,
 * a strip would be painted over a neighbouring item or a reserved gap would stay blank.
 */
package com.lanvavik.zero.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a divider of [dividerSize] pixels in [colorRes] after each item of a list laid out in
 * [orientation] (RecyclerView.VERTICAL or HORIZONTAL); after the last item only if
 * [showLastDivider].
 */
class ListDividerDecoration(
    context: Context,
    private val orientation: Int,
    private val dividerSize: Int,
    @ColorRes colorRes: Int,
    private val showLastDivider: Boolean
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }

    /**
     * Only the item at adapter position itemCount - 1 loses its divider, unless showLastDivider is
     * set. For example, in a list of 5 items, position 4 gets no strip.
     */
    private fun hasDivider(parent: RecyclerView, view: View, state: RecyclerView.State): Boolean =
        showLastDivider || parent.getChildAdapterPosition(view) != state.itemCount - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when {
            !hasDivider(parent, view, state) -> outRect.setEmpty()
            // A vertical list puts the gap under the item, and a horizontal list puts it to the
            // item's right.
            orientation == RecyclerView.VERTICAL -> outRect.set(0, 0, 0, dividerSize)
            else -> outRect.set(0, 0, dividerSize, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child, state)) continue
            if (orientation == RecyclerView.VERTICAL) {
                // The strip spans the child's width, from its bottom edge down dividerSize pixels,
                // and so fills exactly the gap from getItemOffsets. For example, a child with
                // bottom 200 and a size of 2 gets the rows from 200 to 202.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(),
                    (child.bottom + dividerSize).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(),
                    (child.right + dividerSize).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
