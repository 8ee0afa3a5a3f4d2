/*
 * Splits touch gestures with the parent. On touch down, the parent is told not to intercept.
 * Horizontal drags are handed back to it. Vertical drags stay claimed until up or cancel. The down
 * point and a sticky vertical flag carry state across one gesture.
 */
package com.lanvavik.zero.common.widget.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class SwipeRefreshPriorityLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ScrollChildSwipeRefreshLayout(context, attrs) {

    private var downX = 0
    private var downY = 0
    private var disallowIntercept = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                disallowIntercept = false
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                disallowIntercept = false
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    // Once a move was vertical, a later horizontal move in that gesture keeps the
                    // parent blocked: down (0,0), move (2,10), then (30,12) stays claimed.
                    if (!disallowIntercept) parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    disallowIntercept = true
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
