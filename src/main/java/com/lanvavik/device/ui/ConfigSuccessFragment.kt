/*
 * Shows the final configuration result from the device and homeNetwork held in the shared
 * NavViewModel. The device type and the way the flow was entered decide which buttons appear and
 * what they do. On creation it saves the device with networkStatus set to 1. Depending on netMode,
 * it then either has the phone join the home network or reconnects the BLE link. Every button
 * handler ends by finishing the hosting activity.
 */
package com.lanvavik.device.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.DeviceFragmentConfigSuccessBinding
import com.lanvavik.device.R
import com.lanvavik.device.ble.BleConnector
import com.lanvavik.device.entity.ConnectionType
import com.lanvavik.device.helper.DeviceManager
import com.lanvavik.device.helper.connectHomeNetwork
import com.lanvavik.device.setup.SmesSetupActivity
import com.lanvavik.device.viewmodel.NavViewModel
import java.util.Locale

/**
 * @description 连接服务器成功
 */
internal class ConfigSuccessFragment : Fragment(R.layout.device_fragment_config_success) {
    private lateinit var binding: DeviceFragmentConfigSuccessBinding
    private val viewModel: NavViewModel by activityViewModels()

    /**
     * description: 查看使用说明
     */
    private fun onOpenManualClicked(view: View) {
        // Only records the event and closes the activity.
        DeviceManager.trackEvent("key_user_manual")
        requireActivity().finish()
    }

    private fun onNextClicked(view: View) {
        // Starts the next setup activity before finishing this one, so the flow continues there.
        SmesSetupActivity.start(requireActivity(), false)
        requireActivity().finish()
    }

    private fun onFinishClicked(view: View) {
        requireActivity().finish()
    }

    @SuppressLint("StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = DeviceFragmentConfigSuccessBinding.bind(requireView())

        // The Chinese string takes the device name and the network as two arguments, while other
        // locales pass only the network, which is why the format-mismatch lint is suppressed.
        val connection = when ("zh" == Locale.getDefault().language) {
            true -> HtmlCompat.fromHtml(getString(R.string.device_wifi_config_success, viewModel.device?.deviceName,
                viewModel.homeNetwork), HtmlCompat.FROM_HTML_MODE_COMPACT)
            else -> HtmlCompat.fromHtml(getString(R.string.device_wifi_config_success, viewModel.homeNetwork),
                HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        binding.seTvPrompt.text = connection
        // Only devices with isBravoTwist show the manual link. Other devices hide it and restyle
        // the complete button with the yellow-grey selector and white text.
        if (viewModel.device?.isBravoTwist == true) {
            binding.seUserManual.visibility = View.VISIBLE
            binding.seUserManual.setOnClickListener { onOpenManualClicked(it) }
        } else {
            binding.seUserManual.visibility = View.GONE
            binding.seComplete.setBackgroundResource(R.drawable.btn_yellow_grey_selector)
            binding.seComplete.setTextColor(Color.WHITE)
        }

        // A device with isHypnos reached with fromBound gets a Next button into setup, and every
        // other case gets Finish.
        if (viewModel.device?.isHypnos == true && viewModel.fromBound) {
            binding.seComplete.setText(R.string.device_next)
            binding.seComplete.setOnClickListener { onNextClicked(it) }
        } else {
            binding.seComplete.setText(R.string.device_finish)
            binding.seComplete.setOnClickListener { onFinishClicked(it) }
        }
        // Saves a copy with networkStatus 1, and nothing is saved when device is null.
        viewModel.device?.copy(networkStatus = 1)?.let {
            DeviceManager.updateDevice(it)
        }
        if (viewModel.hasHomeNetwork()) {
            // Joining the home network is skipped for BLE devices. The application context is
            // passed rather than the fragment's, and the callback refreshes the device's network
            // status.
            if (viewModel.device?.netMode != ConnectionType.BLE) {
                context?.let {
                    connectHomeNetwork(it.applicationContext, viewModel.homeNetwork) { viewModel.updateDeviceNetworkStatus() }
                }
            }
        }
        // BLE devices instead have their link reconnected.
        if (viewModel.device?.netMode == ConnectionType.BLE) {
            BleConnector.instance.reconnect()
        }
    }
}
