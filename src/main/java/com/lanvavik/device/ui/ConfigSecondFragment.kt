/*
 * Collects the Wi-Fi passphrase for the network shown from the shared NavViewModel, stores it
 * there and navigates to the success step. The view model's wifiState LiveData updates the
 * displayed network name, while a text watcher enables or disables the next button by length and
 * resets any error styling. When opened with pwdIncorrect, the earlier passphrase is restored and
 * shown in the error style. Pressing back reconnects the BLE link before navigating up.
 */
package com.lanvavik.device.ui

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.DeviceFragmentConfigSecondBinding
import com.lanvavik.device.R
import com.lanvavik.device.ble.BleConnector
import com.lanvavik.device.helper.ConnectionState
import com.lanvavik.device.viewmodel.NavViewModel

/**
 * @description 输入密码
 */
internal class ConfigSecondFragment : Fragment(R.layout.device_fragment_config_second) {
    /**
     * Bound in onViewCreated, and every helper below reads it, so none of them may run before the
     * view exists.
     */
    private lateinit var binding: DeviceFragmentConfigSecondBinding
    /**
     * Scoped to the activity, so the homeNetwork and passphrase written here are also read by
     * ConfigSuccessFragment.
     */
    private val viewModel: NavViewModel by activityViewModels()

    /**
     * description: WiFi状态是默认的
     */
    private fun showDefaultWifiState() {
        binding.tvLabelPrompt.text = getString(R.string.device_wifi_2_4_only)
        binding.tvLabelPrompt.setTextColor(ContextCompat.getColor(requireContext(), R.color.device_colorAccent))
        binding.editPwd.setBackgroundResource(R.drawable.device_wifi_pwd_edit)
        binding.editPwd.setTextColor(ContextCompat.getColor(requireContext(), R.color.device_passwd_normal))
    }

    /**
     * description: 显示输入密码错误
     */
    private fun showPasswordError() {
        binding.tvLabelPrompt.text = getString(R.string.device_wifi_pwd_error)
        val errorColor = ContextCompat.getColor(requireContext(), R.color.device_passwd_error)
        binding.tvLabelPrompt.setTextColor(errorColor)
        binding.editPwd.setBackgroundResource(R.drawable.device_wifi_pwd_edit_error)
        binding.editPwd.setTextColor(errorColor)
    }

    /**
     * description: WiFi连接状态变化
     */
    private fun onConnectionStateChanged(state: ConnectionState) {
        // Disconnect events leave the shown network name unchanged.
        if (state == ConnectionState.UNCONNECTED) {
            return
        }
        val connected = viewModel.wifiHelper.ssid
        // Returns early when there is no SSID, when the SSID already equals homeNetwork, or when
        // isWifiMatchingDevice reports a match, so only a different network replaces homeNetwork.
        if (connected == null || connected == viewModel.homeNetwork || viewModel.isWifiMatchingDevice()) {
            return
        }
        viewModel.homeNetwork = connected
        binding.tvWifiName.text = Html.fromHtml(getString(R.string.device_wifi_bound_placeholder_normal, viewModel.homeNetwork))
    }

    private fun onShowPasswordToggled(button: CompoundButton, isChecked: Boolean) {
        // When checked, the text is masked; when unchecked, it is shown as plain text.
        binding.editPwd.transformationMethod = when (isChecked) {
            true -> PasswordTransformationMethod.getInstance()
            else -> HideReturnsTransformationMethod.getInstance()
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        binding.editPwd.setSelection(binding.editPwd.length())
    }

    private fun onNextClicked(view: View) {
        // Stored in the shared view model, so a later return with pwdIncorrect can refill the
        // field.
        viewModel.passphrase = binding.editPwd.text.toString()
        findNavController().navigate(ConfigSecondFragmentDirections.toSuccessAction())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DeviceFragmentConfigSecondBinding.bind(requireView())

        viewModel.wifiState.observe(viewLifecycleOwner) { onConnectionStateChanged(it) }
        val arguments = ConfigSecondFragmentArgs.fromBundle(requireArguments())
        // Shows the current homeNetwork at once, because the observer above only rewrites the
        // label when a different network appears.
        binding.tvWifiName.text = Html.fromHtml(getString(R.string.device_wifi_bound_placeholder_normal, viewModel.homeNetwork))

        if (arguments.pwdIncorrect) {
            // This runs before the watcher is added, so refilling the field does not clear the
            // error styling applied next.
            binding.editPwd.setText(viewModel.passphrase)
            showPasswordError()
        } else {
            showDefaultWifiState()
        }
        binding.editPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val length = editable?.length ?: 0
                // The button is enabled for an empty field or at least 8 characters, so 5
                // characters disable it and 8 enable it.
                binding.btnDoConfig.isEnabled = length == 0 || length >= 8
                // Any edit removes the error styling left by an earlier failed attempt.
                showDefaultWifiState()
            }
        })
        binding.ivEye.setOnCheckedChangeListener { button, isChecked -> onShowPasswordToggled(button, isChecked) }
        binding.btnDoConfig.setOnClickListener { onNextClicked(it) }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Reconnects the BLE link before leaving this step.
                BleConnector.instance.reconnect()
                findNavController().navigateUp()
            }
        })
    }
}
