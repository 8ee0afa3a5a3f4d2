/*
 * Shows a fixed, non-dismissable dialog. The host activity is closed when its button is tapped.
 * The layout is bound only after the view exists. The window is given a transparent background and
 * a width a fixed margin narrower than the screen. The root view is clipped to a rounded
 * rectangle, so only that rounded card shows over the dim.
 */
package com.lanvavik.spoon.ui.fragment

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.DialogFragment
import app.databinding2.TremorDetect6Binding
import com.lanvavik.spoon.R
import com.lanvavik.zero.common.util.dpIntToPx

class TremorDetectFragment6: DialogFragment(R.layout.fragment_tremor_detect6) {
    private lateinit var binding: TremorDetect6Binding
    
    private fun setupView() {
        binding = TremorDetect6Binding.bind(requireView())
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Density is cut to an int before use, so at density 2.75 the margin is 2*16*4 = 128
            // px. At density 3 it is 192 px off the screen width.
            setLayout(resources.displayMetrics.widthPixels - resources.displayMetrics.density.toInt() * 16 * 4, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.root.let {
            it.outlineProvider = RoundOutlineProvider()
            // Clipping to the outline trims child content at the rounded corners, not just the
            // shadow.
            it.clipToOutline = true
        }
        // Back presses and outside taps do not dismiss the dialog, so the button is the only way
        // out.
        isCancelable = false
        binding.btn.setOnClickListener(this::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        activity?.finish()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Reads the view's current width and height, so the rounded rect matches whatever size
            // the view was laid out at.
            outline.setRoundRect(0, 0, view.width, view.height, 20.dpIntToPx().toFloat())
        }
    }

}
