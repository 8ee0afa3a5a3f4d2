/*
 * Drives one step of device network setup: it starts the configuration as soon as the view exists
 * and reacts to two streams from the fragment's view model. One stream opens a ten-second
 * countdown dialog. The other stream carries a ConfigResult, which either navigates to a success
 * or failure screen or asks the host activity for a tip dialog that opens system settings. Coming
 * back from those settings reruns the configuration. The countdown dialog and its job are held in
 * two fields so that a new countdown can replace the old one. The back key always asks for
 * confirmation before the activity closes.
 */
package com.lanvavik.device.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lanvavik.device.R
import com.lanvavik.device.helper.LoadingAnimation
import com.lanvavik.device.viewmodel.ConfigResult
import com.lanvavik.device.viewmodel.ConfigThirdViewModel
import com.lanvavik.device.viewmodel.NavViewModel
import app.ui.binding.DeviceFragmentConfigThirdBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class ConfigThirdFragment : Fragment(R.layout.device_fragment_config_third) {

    private val configViewModel: ConfigThirdViewModel by viewModels()
    /**
     * Shared with the host activity; the device it holds is passed to doConfig and read here for
     * the name, the SSID and the Hypnos check.
     */
    private val deviceViewModel by activityViewModels<NavViewModel>()
    private lateinit var binding: DeviceFragmentConfigThirdBinding

    private var countdownDialog: Dialog? = null
    private var countdownJob: Job? = null

    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * fragment is started.
     */
    private lateinit var startWifiSettingLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startWifiSettingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onWifiSettingsResult(it)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        with(DeviceFragmentConfigThirdBinding.bind(requireView())) {
            binding = this
            LoadingAnimation(lifecycle, seIvLoading)
            // Runs on every view creation, so returning to this fragment from the back stack
            // starts the configuration again.
            configViewModel.doConfig(deviceViewModel)

            configViewModel.getApTipVisible().observe(viewLifecycleOwner) {
                onWifiConnectedChanged(it)
            }

            configViewModel.getConfigResult().observe(viewLifecycleOwner) {
                onConfigStateChanged(it)
            }

            // Tied to viewLifecycleOwner and created enabled, so while this view exists the back
            // key opens the exit dialog instead of popping the fragment.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        showExitDialog()
                    }
                })
        }
    }

    private fun onWifiSettingsResult(result: ActivityResult) {
        // The result is ignored; whatever the user did in settings, the configuration is retried.
        configViewModel.doConfig(deviceViewModel)
    }

    private fun onWifiConnectedChanged(it: Boolean) {
        // False does nothing; a countdown dialog that is already open stays open.
        if (it)
            showCountdownDialog()
    }

    private fun onConfigStateChanged(it: ConfigResult?) {
        // Null and any unlisted result reach the else branch and change nothing.
        when (it) {
            ConfigResult.SUCCESS -> findNavController().navigate(ConfigThirdFragmentDirections.toConfigSuccess())
            ConfigResult.NETWORK_UNAVAILABLE -> findNavController().popBackStack()
            ConfigResult.PASSWORD_ERROR -> findNavController().navigate(ConfigThirdFragmentDirections.toPasswordError(isOldType = true))
            // The comparison with true treats a null device as not Hypnos. A timeout on a Hypnos
            // device opens its own failure screen, and every other device gets the generic Wi-Fi
            // failure.
            ConfigResult.SOCKET_TIMEOUT, ConfigResult.SOCKET_DISCONNECTION -> {
                findNavController().navigate(
                    if (deviceViewModel.device?.isHypnos == true) ConfigThirdFragmentDirections.toHypnosConfigFail()
                    else ConfigThirdFragmentDirections.toConfigFail(ConfigFailedFragment.ERROR_WIFI_CONFIG)
                )
            }

            // If the host activity is not a DeviceNetConfigActivity, the safe cast yields null and
            // no dialog appears. A null device name or SSID is formatted as the text null.
            ConfigResult.DEVICE_WIFI_CONNECT_ERROR -> (requireActivity() as? DeviceNetConfigActivity)?.showTipDialog(
                statusDrawableId = R.mipmap.de_ic_wifi_disable,
                tip = Html.fromHtml(
                    getString(
                        R.string.device_wifi_config_connect_fail,
                        deviceViewModel.device?.deviceName,
                        deviceViewModel.device?.ssid
                    )
                ),
                btnText = getString(R.string.device_to_wifi_setting)
            ) {
                // On Android 10 (Q) and later this opens the Wi-Fi settings panel, and on older
                // releases the full Wi-Fi settings screen. Both return through the launcher, which
                // reruns the configuration.
                startWifiSettingLauncher.launch(Intent(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Settings.Panel.ACTION_WIFI else Settings.ACTION_WIFI_SETTINGS))
            }

            ConfigResult.NON_LAN_IP -> (requireActivity() as? DeviceNetConfigActivity)?.showTipDialog(
                statusDrawableId = R.mipmap.de_ic_wifi_interrogation,
                tip =
                getString(
                    R.string.device_wifi_config_non_lan_ip_fail,
                    deviceViewModel.device?.deviceName
                ),
                btnText = getString(R.string.device_to_roaming_setting)
            ) {
                startWifiSettingLauncher.launch(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
            }

            ConfigResult.SOCKET_CONNECT_FAIL, ConfigResult.OTHER_ERROR -> {
                findNavController().navigate(
                    ConfigThirdFragmentDirections.toConfigFail(
                        ConfigFailedFragment.ERROR_WIFI_CONFIG
                    )
                )
            }
            ConfigResult.WIFI_FREQUENCY_NOT_SUPPORT -> {
                findNavController().navigate(
                    ConfigThirdFragmentDirections.toConfigFail(ConfigFailedFragment.ERROR_FREQUENCY)
                )
            }
            ConfigResult.NOT_ON_BASE -> {
                findNavController().navigate(
                    ConfigThirdFragmentDirections.toConfigFail(ConfigFailedFragment.ERROR_NOT_ON_BASE)
                )
            }
            else -> {}
        }
    }

    private fun showExitDialog() {
        // The buttons are looked up after show() because an AlertDialog installs its custom view
        // only when it is shown, so a lookup before that finds nothing.
        androidx.appcompat.app.AlertDialog.Builder(requireActivity())
            .setView(R.layout.device_dialog_exit_confirm)
            .show()
            .apply {
                findViewById<Button>(R.id.se_btn_cancel)?.setOnClickListener { dismissOnClick(this) }
                findViewById<Button>(R.id.se_btn_ok)?.setOnClickListener { onExitConfirm(this) }
            }
    }

    private fun dismissOnClick(dialog: AlertDialog) {
        dialog.dismiss()
    }

    private fun onExitConfirm(dialog: AlertDialog) {
        dialog.dismiss()
        // Finishing the activity ends the whole configuration flow, not just this screen.
        requireActivity().finish()
    }

    /**
     * With the default of 10, the button reads 10, then 9, and so on down to 1, about one second
     * each. The dialog then closes after roughly ten seconds.
     */
    private fun showCountdownDialog(time: Int = 10) {
        // The old dialog's dismiss listener runs later, once countdownJob is replaced, so the
        // previous countdown is cancelled here.
        countdownDialog?.takeIf { it.isShowing }?.dismiss()
        countdownJob?.cancel()
        val dialog = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
            .setView(R.layout.device_dialog_tip_countdown)
            .setOnDismissListener(::onCountdownDismiss)
            .show()
        countdownDialog = dialog
        val actionButton: Button? = dialog.findViewById<Button>(R.id.btn_action)
        actionButton?.setOnClickListener(::onCountdownActionClick)
        // Counts down from [time] to 1, one tick per second, and closes the dialog when done.
        countdownJob = (time downTo 1).asFlow()
            .cancellable()
            .onCompletion { dialog.dismiss() }
            .onEach {
                actionButton?.text = getString(R.string.device_sure_countdown, it)
                // Because the delay follows the label update, the last value 1 is also shown for a
                // full second before completion closes the dialog.
                delay(1000)
            }
            .launchIn(lifecycleScope)

    }

    /**
     * Any dismissal of the current dialog stops its countdown: the button, the back key or an
     * outside tap. A replaced dialog's countdown was cancelled when it was replaced.
     */
    private fun onCountdownDismiss(dialog: DialogInterface) {
        if (dialog === countdownDialog) countdownJob?.cancel()
    }

    private fun onCountdownActionClick(v: View) {
        // Dismissing triggers onCountdownDismiss, which cancels the running countdown.
        countdownDialog?.dismiss()
    }

}
