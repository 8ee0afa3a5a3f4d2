/*
 * Lets a pull-down refresh start only when a chosen descendant view, named by a layout attribute,
 * cannot scroll up any further. The id is read at construction. The view is looked up after
 * inflation. The refresh check then asks both that view and the default logic.
 */
package com.lanvavik.zero.common.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvavik.zero.common.R

open class ScrollChildSwipeRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {
    var scrollUpChild: View? = null
    private var scrollUpChildId = 0

    init {
        attrs?.apply {
            context.obtainStyledAttributes(this, R.styleable.ScrollChildSwipeRefreshLayout)
                .apply {
                    scrollUpChildId = getResourceId(
                        R.styleable.ScrollChildSwipeRefreshLayout_scrollUpChildId,
                        0
                    )
                    recycle()
                }
        }
    }

    override fun canChildScrollUp(): Boolean {
        return scrollUpChild?.let {
            // Either one being able to scroll up blocks the refresh gesture.
            it.canScrollVertically(-1) or super.canChildScrollUp()
        } ?: super.canChildScrollUp()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        scrollUpChild = findViewById(scrollUpChildId)
    }
}
