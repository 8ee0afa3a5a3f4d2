/*
 * Shows the nullify request screen. The Next button follows the agreement checkbox, so it is
 * enabled only while the box is ticked. The notice text opens PrivacyActivity with the
 * cancellation notice, and Next navigates to the pending affairs screen. Back finishes the whole
 * activity rather than popping the back stack.
 */
package com.lanvavik.nullify.security.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding.SecurityRequestNullifyAccountBinding
import com.lanvavik.nullify.R
import com.lanvavik.nullify.entity.Status
import com.lanvavik.nullify.privacy.PrivacyActivity

class RequestNullifyAccountFragment : Fragment(R.layout.fragment_security_request_nullify_account) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SecurityRequestNullifyAccountBinding.bind(view)

        binding.cbAgree.setOnCheckedChangeListener { _, isChecked -> binding.btnNext.isEnabled = isChecked }
        // The listener is attached before this line, so a restored ticked state is cleared here
        // and the button is disabled through that listener.
        binding.cbAgree.isChecked = false
        binding.tvNullifyNotified.setOnClickListener {
            PrivacyActivity.LAUNCHER.launch(
                context = requireContext(),
                status  = Status.Common.Device.FOG,
                agreement = PrivacyActivity.AgreementType.CANCELLATION_NOTICE
            )
        }

        binding.btnNext.setOnClickListener {
            findNavController().navigate(RequestNullifyAccountFragmentDirections.actionToNullifyPendingAffairs())
        }

        // Because the callback is bound to viewLifecycleOwner, it is removed along with this view.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = requireActivity().finish()
            })
    }
}
