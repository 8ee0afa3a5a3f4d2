/*
 * Runs one step of device network setup, the step that waits for the result. When the view is
 * created it starts the view model's WiFi query and TCP listening against the device model shared
 * with the activity, then observes two LiveData streams. A connection signal opens a countdown
 * dialog whose button text is updated once a second by a coroutine flow. A setup state moves to a
 * done, retry or error screen, pops back, or shows a prompt dialog that opens a system settings
 * screen. Returning from settings restarts setup through the launcher registered in onCreate, and
 * each dialog field lets a new dialog dismiss the one it replaces.
 */
package com.lanvavik.spoon.conn.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lanvavik.spoon.R
import com.lanvavik.spoon.conn.helper.LoadingAnimation
import com.lanvavik.spoon.conn.helper.ssid
import com.lanvavik.spoon.databinding.DeviceFragmentConfigThirdBinding
import com.lanvavik.spoon.device.config.ConfigViewModel
import com.lanvavik.spoon.device.config.ConnConfigViewModel
import com.lanvavik.spoon.device.config.ConnState
import com.lanvavik.spoon.viewBinding.viewBinding
import com.lanvavik.spoon.widget.DialogFactory
import com.lanvavik.spoon.widget.DialogFactory.AppDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class ConfigThirdFragment : Fragment(R.layout.device_fragment_config_third) {

    private val binding by viewBinding { DeviceFragmentConfigThirdBinding.bind(it.requireView()) }
    /**
     * Scoped to this fragment, while deviceViewModel is shared with the activity and is passed
     * into every setup call.
     */
    private val configViewModel: ConfigViewModel by viewModels()
    private val deviceViewModel: ConnConfigViewModel by activityViewModels()

    private var countdownDialog: Dialog? = null
    private var wifiPromptDialog: Dialog? = null
    /**
     * Registered in onCreate because result launchers must be registered before the fragment
     * reaches STARTED; using it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var startWifiSettingLaunch: ActivityResultLauncher<Intent>

    /**
     * Holds the running countdown so a replacing dialog or any dismissal can cancel it.
     */
    private var countdownJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result code is ignored, so any return from the settings screen, even by back,
        // restarts setup.
        startWifiSettingLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // 从系统设置返回后重新开始配网
            configViewModel.restartConfig(deviceViewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LoadingAnimation(lifecycle, binding.seIvLoading)
        // 开始查询 WiFi
        configViewModel.startWifiQuery(deviceViewModel)
        // TCP 监听
        configViewModel.startTcpListen(deviceViewModel)
        // Observed with viewLifecycleOwner so observers end with the view; each true value opens a
        // fresh 10-second countdown.
        configViewModel.deviceConnected.observe(viewLifecycleOwner) { isConnected ->
            onConnectionChanged(isConnected)
        }

        // 配网状态变化
        configViewModel.configState.observe(viewLifecycleOwner) { state ->
            onConfigStateChanged(state)
        }

        // While this enabled callback is attached to the view lifecycle, back only opens the exit
        // dialog and never pops the navigation stack itself.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitDialog()
            }
        })
    }

    /**
     * Null and unlisted states fall to the empty else branch and leave the screen as it is.
     */
    private fun onConfigStateChanged(state: ConnState?) {
        when (state) {
            ConnState.SUCCESS -> {
                findNavController().navigate(DeviceConfigDirections.toDone())
                return
            }

            ConnState.PASSWORD_ERROR -> {
                findNavController().navigate(DeviceConfigDirections.toRetry(true))
                return
            }

            ConnState.SOCKET_CONNECT_FAIL, ConnState.OTHER_ERROR -> {
                // Both socket failure and other errors send the same code, so the error screen
                // cannot tell them apart.
                val errorCode = 502
                findNavController().navigate(DeviceConfigDirections.toError(errorCode))
            }

            ConnState.DEVICE_WIFI_CONNECT_ERROR -> {
                // If device is null, wifiName is null and is formatted into the message as it is.
                val wifiName = deviceViewModel.device?.ssid
                val message = Html.fromHtml(getString(R.string.device_dialog_wifi_unavailable_msg, wifiName))
                val buttonText = getString(R.string.device_to_wifi_setting)
                showPromptDialog(R.mipmap.device_ic_connect_wifi_fail, message, buttonText) {
                    // Going through startWifiSettingLaunch, not startActivity, is what makes
                    // coming back restart setup.
                    startWifiSettingLaunch.launch(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }
            ConnState.NETWORK_UNAVAILABLE -> {
                // 当前设备网络不可用，返回上一页
                findNavController().popBackStack()
            }
            ConnState.NON_LAN_IP -> {
                val message = getString(R.string.device_wifi_config_non_lan_ip_fail)
                val buttonText = getString(R.string.device_to_roaming_setting)
                showPromptDialog(R.mipmap.device_ic_non_lan_ip, message, buttonText) {
                    // Roaming settings use the same launcher, so returning from them also restarts
                    // setup.
                    startWifiSettingLaunch.launch(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                }
            }
            ConnState.WIFI_FREQUENCY_NOT_SUPPORT -> {
                val errorCode = 501
                findNavController().navigate(DeviceConfigDirections.toError(errorCode))
                return
            }
            else -> {}
        }
    }

    private fun onConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            // With 10 the button shows 10, 9, down to 1, about ten seconds in all.
            showCountdownDialog(10)
        }
    }

    private fun showExitDialog() {
        DialogFactory.create(requireActivity())
            .layout(R.layout.device_dialog_exception)
            .onClick(R.id.se_cancel) { dialog, _ -> dialog.dismiss() }
            .onClick(R.id.se_confirm) { dialog, _ ->
                dialog.dismiss()
                // Finishes the whole activity, not just this setup flow.
                requireActivity().finish()
            }
            .theme(R.style.SETheme_CommonDialog)
            .cancelable(true)
            .build()
            .show()
    }


    private fun showCountdownDialog(seconds: Int) {
        // 如果已经有打开的倒计时对话框，先关闭
        countdownDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // Its dismiss listener runs later, once countdownJob is replaced, so the old countdown is
        // cancelled here.
        countdownJob?.cancel()

        // 创建对话框
        val dialog = DialogFactory.create(requireActivity())
            .layout(R.layout.device_dialog_connecting)
            .onClick(R.id.btn_action) { dialog, _ ->
                dialog.dismiss()
            }
            .onKey{ dialog ->
                countdownDialog?.dismiss()
                true
            }
            .theme(R.style.SETheme_CommonDialog)
            .cancelable(true)
            .build()

        // Any dismissal of the current dialog (button, back key, outside touch, or the countdown
        // ending) cancels the countdown job. Its onCompletion runs on cancellation as well as on
        // normal end.
        dialog.setOnDismissListener {
            // The identity check stops an older dialog's late listener from cancelling the job
            // that now belongs to the newer dialog.
            if (dialog === countdownDialog) countdownJob?.cancel()
        }

        dialog.show()
        // Set before the job is launched so the dismiss listener can match this dialog.
        countdownDialog = dialog

        // 使用协程做倒计时
        val actionButton = dialog.findViewById<Button>(R.id.btn_action)
        // For seconds = 10 the flow emits 10 through 1, each shown for a second; after 1, or on
        // any cancel, onCompletion dismisses the dialog. Running in the fragment's lifecycleScope
        // also stops it when the fragment is destroyed.
        countdownJob = (seconds downTo 1)
            .asFlow()
            .cancellable()
            .onCompletion {
                // 倒计时结束时关闭对话框
                dialog.dismiss()
            }
            .onEach { remaining ->
                // 更新按钮文字
                actionButton?.text = getString(R.string.device_dialog_connecting_cancel, remaining)
                // Waiting after the text update keeps each number on screen for a full second, and
                // the wait is also where cancellation takes effect.
                delay(1000)
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Shows one prompt dialog with an icon, message and action button; tip may be a Spanned, so
     * HTML formatting shows.
     */
    private fun showPromptDialog(
        @DrawableRes iconRes: Int,
        tip: CharSequence,
        btnText: String,
        operation: () -> Unit
    ) {
        // 避免重复弹
        wifiPromptDialog?.let { if (it.isShowing) it.dismiss() }

        val dialog = DialogFactory.create(requireActivity())
            .layout(R.layout.device_dialog_wifi_unavailable)
            .onBind<AppDialog,ImageView>(R.id.iv_icon) { dlg, iv ->
                iv.setImageResource(iconRes)
            }
            .onBind<AppDialog, TextView>(R.id.se_tv_msg) { dlg, tv ->
                tv.text = tip
            }
            .onBind<AppDialog, Button>(R.id.btn_action) { dlg, btn ->
                btn.text = btnText
            }
            .onClick(R.id.btn_action) { dlg, _ ->
                operation()
                // operation runs before the dismiss, so the settings screen is launched while the
                // dialog is still showing.
                dlg.dismiss()
            }
            .theme(R.style.SETheme_CommonDialog)
            .cancelable(true)
            .build()

        dialog.show()
        // Kept so the next prompt can dismiss this one first.
        wifiPromptDialog = dialog
    }
}
