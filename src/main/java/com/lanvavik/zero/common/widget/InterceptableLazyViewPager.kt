/*
 * A pager whose swiping can be turned off at run time through scrollable.
 */
package com.lanvavik.zero.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

open class InterceptableLazyViewPager : LazyViewPager {

    var scrollable = true

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Returning false lets child views keep the touch stream instead of the pager taking it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = if (scrollable) super.onInterceptTouchEvent(ev) else false

    /**
     * Returning true consumes the touch so it neither pages nor passes to parent views.
     */
    override fun onTouchEvent(ev: MotionEvent?) = if (scrollable) super.onTouchEvent(ev) else true
}
