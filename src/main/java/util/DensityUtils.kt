package util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Density-independent pixels to pixels on this device's screen.
 */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)
}
