/*
 * Compound view showing a row of four step indicators, each an icon paired with a label, and
 * highlighting the step that matches a navigation destination id. setCurrentDestination first
 * resets every indicator to its inactive icon and colour and makes the view visible. It then
 * switches one pair to its active icon and yellow text. Destinations 4 and 6 both light the fourth
 * indicator, no branch lights the third, and any unlisted id hides the whole view.
 */
package com.lanvavik.spoon.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding2.LayoutTremorDetectIndicatorBinding
import com.lanvavik.spoon.R

class TremorDetectIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutTremorDetectIndicatorBinding

    init {
        // Inflates into this view and attaches the result, so bind(this) finds the child views on
        // this layout itself.
        LayoutInflater.from(context).inflate(R.layout.layout_tremor_detect_indicator, this)
        binding = LayoutTremorDetectIndicatorBinding.bind(this)
    }

    private fun resetIndicators(){
        // Visibility is reset here because an earlier call with an unlisted id may have set it to
        // GONE.
        visibility = VISIBLE
        binding.iv1.setImageResource(R.mipmap.icon_detect_indicator1)
        binding.iv2.setImageResource(R.mipmap.icon_detect_indicator2)
        binding.iv3.setImageResource(R.mipmap.icon_detect_indicator3)
        binding.iv4.setImageResource(R.mipmap.icon_detect_indicator4)
        val inactiveColor = ContextCompat.getColor(context, R.color.text_color_30)
        binding.tv1.setTextColor(inactiveColor)
        binding.tv2.setTextColor(inactiveColor)
        binding.tv3.setTextColor(inactiveColor)
        binding.tv4.setTextColor(inactiveColor)
    }

    fun setCurrentDestination(id: Int) {
        resetIndicators()

        val activeColor = ContextCompat.getColor(context, R.color.yellow)
        when(id) {
            R.id.tremorDetectFragment1 -> {
                binding.iv1.setImageResource(R.mipmap.icon_detect_indicator_active1)
                binding.tv1.setTextColor(activeColor)
            }
            R.id.tremorDetectFragment2 -> {
                binding.iv2.setImageResource(R.mipmap.icon_detect_indicator_active2)
                binding.tv2.setTextColor(activeColor)
            }
            R.id.tremorDetectFragment4, R.id.tremorDetectFragment6 -> {
                binding.iv4.setImageResource(R.mipmap.icon_detect_indicator_active4)
                binding.tv4.setTextColor(activeColor)
            }
            else -> visibility = GONE
        }
    }
}
