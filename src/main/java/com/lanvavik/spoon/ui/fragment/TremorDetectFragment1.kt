/*
 * Lets the user pick the left or right hand before the test, storing the choice as rightHanded in
 * the shared view model. The activity later reads that value to choose the landscape direction for
 * the measuring step. Next stays disabled until a hand is picked and then moves to
 * TremorDetectFragment2.
 */
package com.lanvavik.spoon.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import app.databinding2.FragmentTremorDetect1Binding
import com.lanvavik.spoon.R
import com.lanvavik.spoon.utils.CommonUtils

class TremorDetectFragment1 : Fragment(R.layout.fragment_tremor_detect1) {

    private lateinit var binding: FragmentTremorDetect1Binding

    private val viewModel by activityViewModels<TremorDetectViewModel>()

    /**
     * Null clears the choice and disables Next; true highlights the right hand and false the left.
     * Both backgrounds are set on each call, so only one ever shows as selected.
     */
    private fun updateSelection(isRight: Boolean?) {
        viewModel.rightHanded = isRight

        viewModel.rightHanded?.let {
            if (it) {
                binding.handLeft.setBackgroundResource(R.drawable.shape_bg_d)
                binding.handRight.setBackgroundResource(R.drawable.shape_bg_d_selected)
            } else {
                binding.handLeft.setBackgroundResource(R.drawable.shape_bg_d_selected)
                binding.handRight.setBackgroundResource(R.drawable.shape_bg_d)
            }

            binding.btnNext.isEnabled = true
        } ?: let {
            binding.btnNext.isEnabled = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentTremorDetect1Binding.bind(view)
        if (!CommonUtils.isChineseLanguage()) {
            binding.tvDetectHand.gravity = Gravity.START
        }
        // Runs on every view creation, so returning to this step wipes any earlier choice from the
        // view model and disables Next again.
        updateSelection(null)

        binding.handLeft.setOnClickListener { updateSelection(false) }
        binding.handRight.setOnClickListener { updateSelection(true) }

        binding.btnNext.setOnClickListener(
            Navigation.createNavigateOnClickListener(
                TremorDetectFragment1Directions.actionToFragment2()
            )
        )
    }
}
