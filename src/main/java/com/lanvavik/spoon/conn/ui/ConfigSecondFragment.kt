/*
 * Collects the Wi-Fi password for the SSID held in the shared activity-scoped view model, then
 * moves on to the success step. While the device reports any connection, the shown SSID follows
 * the view model's latest SSID unless the view model has locked it. A navigation argument decides
 * whether the password field is editable-styled and watched. The password only reaches the view
 * model when next is pressed, and the success screen reads it back from the same view model.
 */
package com.lanvavik.spoon.conn.ui

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.lanvavik.spoon.R
import com.lanvavik.spoon.conn.helper.ConnectionState
import com.lanvavik.spoon.databinding.DeviceFragmentConfigSecondBinding
import com.lanvavik.spoon.device.viewmodel.ConnConfigViewModel
import com.lanvavik.spoon.viewBinding.viewBinding

class ConfigSecondFragment : Fragment(R.layout.device_fragment_config_second) {

    /**
     * Scoped to the activity, so the ssid and password written here are the same values
     * ConfigSuccessFragment reads after navigation.
     */
    private val viewModel: ConnConfigViewModel by activityViewModels()
    private val binding by viewBinding {
        DeviceFragmentConfigSecondBinding.bind(it.requireView())
    }

    private fun showNoPasswordState() {
        binding.tvEncryption.text = getString(R.string.no_encryption)
        binding.tvEncryption.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_gray_text_999))
        binding.editPwd.setBackgroundResource(R.drawable.edit_text_bg)
        binding.editPwd.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_titlt_3a3))
    }

    private fun showPasswordState() {
        binding.tvEncryption.text = getString(R.string.is_encryption)
        binding.tvEncryption.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_titlt_black))
        binding.editPwd.setBackgroundResource(R.drawable.edit_text_bg_visiable)
        binding.editPwd.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_titlt_black))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adopt the SSID of the network now connected to, unless it is locked
        viewModel.connectionState.observe(viewLifecycleOwner) {
            // Every state except UNCONNECTED counts as connected here.
            if (it != ConnectionState.UNCONNECTED) {
                viewModel.ssidLiveData.value?.let { lastSsid ->
                    if (lastSsid != viewModel.ssid && !viewModel.ssidLocked) {
                        // A null ssidLiveData value, an unchanged SSID or a locked SSID all leave
                        // the stored ssid and the label as they were.
                        viewModel.ssid = lastSsid
                        binding.tvSsid.text = Html.fromHtml(getString(R.string.config_ssid, viewModel.ssid))
                    }
                }
            }
        }
        val args = requireArguments()
        val safeArgs = ConfigSecondArgs.fromBundle(args)

        binding.tvSsid.text = Html.fromHtml(getString(R.string.config_ssid, viewModel.ssid))
        // Without a password the field gets the no-encryption styling and no watcher, so typing
        // into it never switches the styling, though next still saves whatever was typed.
        if (!safeArgs.hasPassword) {
            showNoPasswordState()
        } else {
           binding.editPwd.apply {
               // Prefilling from the view model keeps a password typed earlier; the styling is set
               // to encrypted even when that stored password is empty.
               setText(viewModel.password)
               showPasswordState()
               addTextChangedListener(object : TextWatcher {
                   override fun afterTextChanged(s: Editable?) {
                       // An empty field switches to the no-encryption styling; any text restores the encrypted styling.
                       if (s.isNullOrEmpty()) showNoPasswordState() else showPasswordState()
                   }

                   override fun beforeTextChanged(
                       s: CharSequence?,
                       start: Int,
                       count: Int,
                       after: Int
                   ) {
                   }

                   override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                   }
               })
           }
        }
        binding.checkboxPwd.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.editPwd.transformationMethod = if (isChecked) {
                PasswordTransformationMethod.getInstance()
            } else {
                HideReturnsTransformationMethod.getInstance()
            }
            // Swapping the transformation method can move the cursor, so it is put back after the
            // last character.
            binding.editPwd.setSelection(binding.editPwd.length())
        }

        binding.btnNext.setOnClickListener {
            // Edits are saved only here, so leaving this screen any other way discards them.
            viewModel.password = binding.editPwd.text.toString()
            findNavController().navigate(ConfigSecondFragmentDirections.actionConfigSecondToConfigSuccess())
        }
    }
}
