/*
 * Shows a success message that names the SSID stored in the shared view model. Its single button
 * closes the hosting activity.
 */
package com.lanvavik.spoon.conn.ui

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lanvavik.spoon.R
import com.lanvavik.spoon.databinding.DeviceFragmentConfigSuccessBinding
import com.lanvavik.spoon.device.viewmodel.ConnConfigViewModel
import com.lanvavik.spoon.viewBinding.viewBinding

class ConfigSuccessFragment : Fragment(R.layout.device_fragment_config_success) {

    private val viewModel: ConnConfigViewModel by activityViewModels()
    private val binding by viewBinding {
        DeviceFragmentConfigSuccessBinding.bind(it.requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Html.fromHtml lets markup in the string resource style the message around the inserted
        // SSID.
        binding.tvSuccess.text = Html.fromHtml(getString(R.string.config_success, viewModel.ssid))
        binding.btnConfirm.text = getString(R.string.ok)
        binding.btnConfirm.setOnClickListener {
            // Finishing the activity ends the whole configuration flow at once instead of
            // returning to the earlier steps.
            requireActivity().finish()
        }
    }
}
