package com.lanvavik.nullify.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Rounding of amounts without binary floating-point error: roundTo(0.125, 2) is 0.13.
 */
object PreciseMath {
    @JvmStatic
    fun roundTo(value: Double, scale: Int): BigDecimal =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP)
}
