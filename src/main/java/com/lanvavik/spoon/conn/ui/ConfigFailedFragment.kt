/*
 * Shows why network setup failed, chosen by the code navigation argument, and offers a retry. Code
 * 501 formats the shared ConnConfigViewModel's wifiName into an HTML string, and 502 shows an
 * offline message. Any other code leaves the layout's default tip. The button always navigates
 * along actionRetry.
 */
package com.lanvavik.spoon.conn.ui

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.lanvavik.spoon.ConfigFailedFragmentDirections
import com.lanvavik.spoon.R
import com.lanvavik.spoon.device.viewmodel.ConnConfigViewModel
import com.lanvavik.spoon.databinding.DeviceFragmentConfigFailedBinding
import com.lanvavik.spoon.viewBinding.viewBinding

class ConfigFailedFragment: Fragment(R.layout.device_fragment_config_failed) {
   private val binding by viewBinding { DeviceFragmentConfigFailedBinding.bind(it.requireView()) }
   private val viewModel by activityViewModels<ConnConfigViewModel>()

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // requireArguments throws if the fragment was opened without arguments, so this screen must
      // be reached through navigation that supplies the code.
      val code = ConfigFailedFragmentArgs.fromBundle(requireArguments()).code
      when (code) {
         501 -> {
            binding.tip.text = Html.fromHtml(
               getString(
                  R.string.conn_config_failed_failed, viewModel.wifiName
               )
            )
         }
         502 -> {
            binding.tip.text = getString(R.string.conn_config_failed_offline)
         }
      }
      binding.button.setOnClickListener(this::onButtonClick)
   }

   private fun onButtonClick(view: View) {
      findNavController().navigate(ConfigFailedFragmentDirections.actionRetry())
   }

   companion object
}
