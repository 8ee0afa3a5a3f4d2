/*
 * Shows the scan outcome, read from the required canNullify argument, and sets up one action
 * button to match it. When the flag is true, it shows the no-abnormality image and texts, reveals
 * the tip, and makes the button go on to account verification. When the flag is false, it shows
 * the abnormality texts, hides the tip, and makes the button open the dialer with the support
 * number. In both cases, Back finishes the activity.
 */
package com.lanvavik.nullify.security.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.net.toUri
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding.SecurityToNullifyBinding
import com.lanvavik.nullify.R

class ToNullifyFragment : Fragment(R.layout.fragment_security_to_nullify) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SecurityToNullifyBinding.bind(view)

        // fromBundle throws if canNullify is absent, so this screen must be reached through the
        // action from RadarScanningFragment, which always supplies it.
        val canNullify = ToNullifyFragmentArgs.fromBundle(requireArguments()).canNullify
        if (canNullify) {
            binding.ivExceptionResult.setImageResource(R.mipmap.security_no_exception) // 无异常待注销页面
            binding.exceptionResult.setText(R.string.security_no_abnormality_found)
            binding.exceptionResultAccount.setText(R.string.security_account_no_abnormality_found)
            binding.tvNullifyTip.isVisible = true
            binding.btnAction.setText(R.string.security_account_nullify)
            binding.btnAction.setOnClickListener { findNavController().navigate(ToNullifyFragmentDirections.actionToAccountVerify()) }
        }
        else {
            binding.ivExceptionResult.setImageResource(R.mipmap.security_with_exception) // 存在异常的注销页面
            binding.exceptionResult.setText(R.string.security_abnormality_found)
            binding.exceptionResultAccount.setText(R.string.security_account_abnormality_found)
            // isInvisible keeps the tip's layout space, so the rest of the layout does not shift
            // between the two outcomes.
            binding.tvNullifyTip.isInvisible = true
            binding.btnAction.setText(R.string.security_contact)
            // ACTION_DIAL only fills in the number in the dialer and does not place the call.
            binding.btnAction.setOnClickListener { startActivity( Intent(Intent.ACTION_DIAL, "tel:${getString(R.string.security_custom_phone)}".toUri()) ) }
        }

        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = requireActivity().finish()
            })
    }
}
