/*
 * Hosts the network-configuration flow inside a navigation host fragment and keeps the shared
 * title bar in step with the current destination. start passes the device, which may be null, and
 * the from_bound flag as extras. onCreate registers a destination listener, and on each change
 * onDestinationChanged sets the back arrow, title and right-hand action for that destination. A
 * destination id that no branch matches leaves the bar as the previous destination set it.
 */
package com.lanvavik.spoon.conn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.lanvavik.spoon.R
import com.lanvavik.spoon.databinding.DeviceActivityConfigBinding
import com.lanvavik.spoon.model.Device
import com.lanvavik.spoon.ui.widget.TitleBar
import com.lanvavik.spoon.viewBinding.ActivityViewBindingDelegate

class DeviceNetConfigActivity : AppCompatActivity() {

    private val binding by ActivityViewBindingDelegate { activity: ComponentActivity ->
        DeviceActivityConfigBinding.inflate(activity.layoutInflater)
    }

    companion object {

        /**
         * fromBound defaults to false; DeviceBoundActivity passes true.
         */
        fun start(context: Context, device: Device?, fromBound: Boolean = false) {
            context.startActivity(
                Intent(context, DeviceNetConfigActivity::class.java).apply {
                    putExtra("device", device)
                    putExtra("from_bound", fromBound)
                }
            )
        }

        /**
         * Both left-arrow handlers go through onBackPressed, so they behave like the system back
         * key.
         */
        private fun onBackArrowClick(activity: DeviceNetConfigActivity, view: View) =
            activity.onBackPressed()

        private fun onBackButtonClick(
            activity: DeviceNetConfigActivity,
            view: View,
        ) = activity.onBackPressed()

        private fun onDestinationChanged(activity: DeviceNetConfigActivity,
                                         controller: NavController,
                                         destination: NavDestination,
                                         args: Bundle?) {
            // Reached through the activity parameter because the companion holds no instance of
            // its own.
            val titleBar = activity.binding.titleLayout.titleBar
            when (destination.id) {
                // On the two starting screens the back arrow is hidden and the only action opens
                // Wi-Fi settings.
                R.id.netConfigFragment, R.id.netCancelFragment -> {
                    titleBar.setLeftVisible(false)
                    titleBar.setTitle(R.string.title_net_config)
                    // Each branch clears the actions before setting its own, so none carry over
                    // from the previous destination.
                    titleBar.removeAllActions()
                    titleBar.addAction(object : TitleBar.ImageAction(R.mipmap.icon_head_right) {
                        override fun performAction(view: View) {
                            // Opens the system Wi-Fi settings screen through the platform's
                            // ACTION_WIFI_SETTINGS intent.
                            activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                        }
                    })
                }
                // This screen gets a back arrow and its own title, with no right-hand action.
                R.id.netConfigBackFragment -> {
                    titleBar.setLeftVisible(true)
                    titleBar.setLeftImageResource(R.mipmap.icon_return)
                    titleBar.setLeftClickListener { view ->
                        onBackArrowClick(activity, view)
                    }
                    titleBar.setTitle(R.string.title_config_back)
                    titleBar.removeAllActions()
                }
                // Same title and Wi-Fi action as the starting screens, but with the back arrow
                // shown.
                R.id.netSoundConfigFragment, R.id.netSoundConfigBackFragment -> {
                    titleBar.setLeftVisible(true)
                    titleBar.setLeftImageResource(R.mipmap.icon_return)
                    titleBar.setLeftClickListener { view ->
                        onBackButtonClick(activity, view)
                    }
                    titleBar.setTitle(R.string.title_net_config)
                    titleBar.removeAllActions()
                    titleBar.addAction(object : TitleBar.ImageAction(R.mipmap.icon_head_right) {
                        override fun performAction(view: View) {
                            activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                        }
                    })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 获取 NavHostFragment
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_net_config) as NavHostFragment

        // 获取 NavContoller
        val navController = navHostFragment.navController

        // 监听 destination 的变化
        navController.addOnDestinationChangedListener { controller, destination, args ->
            onDestinationChanged(this, controller, destination, args)
        }
    }
}
