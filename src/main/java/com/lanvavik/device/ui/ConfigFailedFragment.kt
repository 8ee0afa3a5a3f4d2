/*
 * Shows a failure message chosen by the error code in its navigation arguments and offers a retry
 * that navigates with DeviceNavigation.action(). The messages for frequency and BLE failures take
 * the home network name and the device name from the activity-scoped NavViewModel. When the view
 * is created for a device whose network mode is BLE, it also asks the shared BleConnector to
 * reconnect.
 */
package com.lanvavik.device.ui

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.DeviceFragmentConfigFailedBinding
import com.lanvavik.device.DeviceNavigation
import com.lanvavik.device.R
import com.lanvavik.device.ble.BleConnector
import com.lanvavik.device.entity.ConnectionType
import com.lanvavik.device.viewmodel.NavViewModel

class ConfigFailedFragment : Fragment(R.layout.device_fragment_config_failed) {

    companion object {
        /**
         * The codes run from 500 to 503. Any code outside 501 to 503, including 500, falls through
         * to the generic Wi-Fi failure text.
         */
        const val ERROR_WIFI_CONFIG = 500
        const val ERROR_FREQUENCY = ERROR_WIFI_CONFIG + 1
        const val ERROR_NOT_ON_BASE = ERROR_WIFI_CONFIG + 2
        const val ERROR_BLE_CONNECT = ERROR_WIFI_CONFIG + 3
    }

    private val viewModel by activityViewModels<NavViewModel>()

    private lateinit var binding: DeviceFragmentConfigFailedBinding

    private fun onRetryClicked(view: View?) {
        findNavController().navigate(DeviceNavigation.action())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DeviceFragmentConfigFailedBinding.bind(requireView())
        val args = ConfigFailedFragmentArgs.fromBundle(requireArguments())
        binding.seTvPrompt.text = when (args.code) {
            ERROR_FREQUENCY -> {
                // The frequency message string is parsed as HTML, so any markup in it is rendered.
                Html.fromHtml(getString(R.string.device_wifi_config_frequency_fail, viewModel.homeNetwork))
            }
            ERROR_NOT_ON_BASE -> getText(R.string.device_not_on_base)
            ERROR_BLE_CONNECT -> getString(R.string.device_ble_connect_fail, viewModel.device!!.deviceName)
            else -> getText(R.string.device_wifi_config_fail)
        }
        binding.seAction.setOnClickListener{ onRetryClicked(it) }
        viewModel.device?.let {
            if (it.netMode == ConnectionType.BLE) {
                BleConnector.instance.reconnect()
            }
        }
    }

}
