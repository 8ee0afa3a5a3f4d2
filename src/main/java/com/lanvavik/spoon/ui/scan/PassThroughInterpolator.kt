package com.lanvavik.spoon.ui.scan

import android.animation.TimeInterpolator

// Both halves map the input to itself, giving a linear progression
internal class PassThroughInterpolator : TimeInterpolator {

    /**
     * For example, 0.25 gives 0.25 and 0.75 gives (0.25 * 2) / 2 + 0.5 = 0.75.
     */
    override fun getInterpolation(input: Float): Float {
        return when {
            input < 0.5 -> {
                val coef = 2f
                (1f - (1f - input * coef)) / coef
            }
            else -> {
                val coef = 2
                ((input - 0.5) * coef).toFloat() / coef + 0.5f
            }
        }
    }
}
