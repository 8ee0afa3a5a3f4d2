/*
 * Hosts a navigation graph of network-configuration fragments and changes the title bar to match
 * each destination. When a destination changes, `onDestinationChanged` sets whether the back
 * button shows, the title and the Wi-Fi settings action. The title of the first step comes from
 * the `NavViewModel` device. `showTipDialog` is public and keeps at most one tip dialog on screen,
 * replacing any dialog already showing. `start` packs the device and the bound flag into the
 * intent extras.
 */
package com.lanvavik.device.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.lanvavik.device.R
import com.lanvavik.device.entity.Device
import com.lanvavik.device.view.TitleBar
import com.lanvavik.device.viewmodel.NavViewModel
import app.ui.binding.ConfigActivityBinding

class DeviceNetConfigActivity : AppCompatActivity() {

    /**
     * `viewModels` scopes this `NavViewModel` to the activity.
     */
    private val viewModel by viewModels<NavViewModel>()

    private var dialog: Dialog? = null


    /**
     * Actions are removed first so that moving between destinations leaves one Wi-Fi button, not
     * several.
     */
    private fun addWifiSettingsButton(bar: TitleBar) {
        bar.removeAllActions()
        bar.addAction(object : TitleBar.ImageAction(R.mipmap.de_ic_wifi) {
            override fun performAction(view: View) {
                // On Android Q and later this opens the Wi-Fi settings panel. Earlier versions
                // open the full Wi-Fi settings screen.
                val panelIntent = Intent(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Settings.Panel.ACTION_WIFI
                    } else {
                        Settings.ACTION_WIFI_SETTINGS
                    }
                )
                startActivity(panelIntent)
            }
        })
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    private fun onDestinationChanged(
        binding: ConfigActivityBinding,
        controller: NavController,
        destination: NavDestination,
        bundle: Bundle?
    ) {
        val titleBar = binding.titleBar
        // Destinations not listed here leave the title bar exactly as the previous destination set
        // it.
        when (destination.id) {
            R.id.de_configFirstFragment -> {
                titleBar.setLeftVisible(true)
                // If the device or its name is null, the previous title stays.
                viewModel.device?.deviceName?.let {
                    titleBar.setTitle(it)
                }
                titleBar.removeAllActions()
            }
            R.id.de_configSecondFragment,
            R.id.de_configThirdFragment -> {
                titleBar.setLeftVisible(true)
                titleBar.setTitle(R.string.device_config)
                addWifiSettingsButton(titleBar)
            }
            R.id.de_configSuccessFragment,
            R.id.de_configFailedFragment -> {
                // The success and failed results hide the back button but keep the Wi-Fi action.
                titleBar.setLeftVisible(false)
                titleBar.setTitle(R.string.device_config)
                addWifiSettingsButton(titleBar)
            }
            R.id.de_configUnKnowFragment -> {
                titleBar.setLeftVisible(false)
                titleBar.setTitle(R.string.device_config)
                titleBar.removeAllActions()
            }
        }
    }

    fun showTipDialog(
        statusDrawableId: Int,
        tip: CharSequence,
        btnText: String,
        onClick: (() -> Unit)? = null
    ) {
        // Any dialog still showing is dismissed before a new one replaces it in `dialog`.
        dialog?.run {
            if (isShowing) {
                dismiss()
            }
        }

        dialog = AlertDialog.Builder(this)
            .setView(R.layout.device_dialog_tip_connect)
            .show()
        // The lookups run after `show()` because the custom view's children exist only once the
        // dialog is created. Each missing view is skipped.
        dialog?.run {
            findViewById<ImageView>(R.id.iv_status)?.let {
                it.setImageResource(statusDrawableId)
            }
            findViewById<TextView>(R.id.tv_tip)?.let {
                it.text = tip
            }
            findViewById<Button>(R.id.btn_action)?.let {
                it.text = btnText
                // The dialog is dismissed before the optional callback runs. A null `onClick` only
                // closes the dialog.
                it.setOnClickListener {
                    dialog?.dismiss()
                    onClick?.invoke()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ConfigActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // This cast throws if `fragment_container` does not hold a `NavHostFragment`.
        val controller = (navHostFragment as NavHostFragment).navController

        binding.titleBar.setLeftImageResource(R.mipmap.de_ic_back)
        binding.titleBar.setLeftClickListener(this::handleBackClick)

        // `NavController` also calls this listener at once for the current destination, so the
        // title bar is set up on launch.
        controller.addOnDestinationChangedListener { nav: NavController, destination: NavDestination, bundle: Bundle? ->
            onDestinationChanged(binding, nav, destination, bundle)
        }
    }

    companion object {
        const val EXTRA_DEVICE = "device"

        const val EXTRA_FROM_BOUND = "from_bound"

        /**
         * `fromBound` defaults to false, and a null device is still written as the extra.
         */
        fun start(context: Context, device: Device?, fromBound: Boolean = false) {
            val intent = Intent(context, DeviceNetConfigActivity::class.java)
            intent.putExtra(EXTRA_DEVICE, device)
            intent.putExtra(EXTRA_FROM_BOUND, fromBound)
            context.startActivity(intent)
        }
    }
}
