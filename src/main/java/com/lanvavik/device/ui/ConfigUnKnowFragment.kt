/*
 * Offers two tappable light images and navigates to the green-light or the blue-light screen,
 * depending on which one is tapped.
 */
package com.lanvavik.device.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.binding.DeviceFragmentConfigUnknowBinding
import com.lanvavik.device.R

class ConfigUnKnowFragment : Fragment(R.layout.device_fragment_config_unknow) {

    private lateinit var binding: DeviceFragmentConfigUnknowBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(DeviceFragmentConfigUnknowBinding.bind(requireView())) {
            binding = this

            // Both handlers are passed as method references and ignore the clicked View.
            seIvLightGreen.setOnClickListener(::onPrimaryClick)
            seIvLightBlue.setOnClickListener(::onSecondaryClick)
        }
    }

    private fun onPrimaryClick(v: View) {
        // Each tap calls navigate once, with no arguments passed to the destination.
        findNavController().navigate(
            ConfigUnKnowFragmentDirections.toGreenLight()
        )
    }

    private fun onSecondaryClick(v: View) {
        findNavController().navigate(
            ConfigUnKnowFragmentDirections.toBlueLight()
        )
    }

}
