/*
 * Lets a web view inside a scrollable container receive touches first. On each touch-down it finds
 * the nearest ancestor that can scroll and asks that ancestor not to intercept. When web content
 * over-scrolls at an edge, it allows interception again so the gesture can move the outer
 * container. mScrollParent carries the ancestor found on ACTION_DOWN over to onOverScrolled.
 */
package com.lanvavik.lib.webview.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.widget.ListViewCompat

class ResolvedEventConflictsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BridgeWebView(context, attrs, defStyleAttr) {

    private var mScrollParent: ViewGroup? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The ancestor is looked up again on each ACTION_DOWN, so every gesture uses the container
        // that was scrollable when it began.
        if (event.action == MotionEvent.ACTION_DOWN) {
            mScrollParent = findScrollableParent(this)
            mScrollParent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // A clamped axis means the page has reached a scroll bound, so control is handed back to
        // the parent.
        if (clampedX || clampedY) mScrollParent?.requestDisallowInterceptTouchEvent(false)
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * 向上查找可以滚动的父容器
     */
    private fun findScrollableParent(view: View): ViewGroup? {
        // Walks upward recursively. A ViewGroup that cannot scroll either way on either axis is
        // skipped, and the walk ends with null at the first parent that is not a ViewGroup.
        var parent = view.parent ?: return null
        return when {
            // For a ListView, direction 1 checks downward and -1 checks upward, so a list already
            // scrolled to its end can still qualify.
            parent is ListView && (ListViewCompat.canScrollList(parent, 1)
                    || ListViewCompat.canScrollList(parent, -1)) -> {
                parent
            }
            parent is ViewGroup -> {
                if (parent.canScrollHorizontally(1)
                    || parent.canScrollHorizontally(-1)
                    || parent.canScrollVertically(1)
                    || parent.canScrollVertically(-1)
                ) parent else findScrollableParent(parent)
            }
            else -> null
        }
    }
}
