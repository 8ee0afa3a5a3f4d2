/*
 * Shows the first step of the tremor check, which holds the instructions and a consent checkbox.
 * If the view model reports no sensors, it jumps straight to TremorDetectFragment6 and sets up
 * nothing else. Otherwise, ticking the checkbox enables Next, which moves to
 * TremorDetectFragment1.
 */
package com.lanvavik.spoon.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.databinding2.FragmentTremorDetect0Binding
import com.lanvavik.spoon.R
import com.lanvavik.spoon.utils.CommonUtils

class TremorDetectFragment0 : Fragment(R.layout.fragment_tremor_detect0) {

    private lateinit var binding: FragmentTremorDetect0Binding

    private val viewModel by activityViewModels<TremorDetectViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The early return leaves binding uninitialized, so nothing after this point may run on
        // this path; runCatching drops any exception thrown by navigate.
        if (!viewModel.hasSensors()) {
            runCatching {
                val action = TremorDetectFragment0Directions.actionToFragment6()
                findNavController().navigate(action)
            }
            return
        }

        binding = FragmentTremorDetect0Binding.bind(view)
        binding.tvDetectRecommend.text = HtmlCompat.fromHtml(
            getString(R.string.detection_instruction_details),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        // Next's enabled state tracks the checkbox, and its state before the first change comes
        // from the layout.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked -> binding.btnNext.isEnabled = isChecked }
        // Tapping the label flips the checkbox, which in turn fires the listener above and updates
        // Next.
        binding.tvCheckbox.setOnClickListener { binding.checkbox.isChecked = !binding.checkbox.isChecked }
        binding.btnNext.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_tremorDetectFragment0_to_tremorDetectFragment1))

        // Clones the layout's current constraints, adds a baseline link between the checkbox and
        // its label, and applies the result back to the root.
        if (CommonUtils.isChineseLanguage()) {
            val cs = ConstraintSet()
            cs.clone(binding.root)
            cs.connect(binding.checkbox.id, ConstraintSet.BASELINE, binding.tvCheckbox.id, ConstraintSet.BASELINE)
            cs.applyTo(binding.root)
        }
    }
}
