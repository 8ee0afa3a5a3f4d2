/*
 * Shows the bound-device screen, whose one button passes the device on to network configuration
 * and closes this screen. start puts the device into the launch intent under "device". onCreate
 * reads it back into the device field, and the click handler passes that field with fromBound set
 * to true to DeviceNetConfigActivity.start.
 */
package com.lanvavik.spoon.conn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import com.lanvavik.spoon.databinding.DeviceActivityBoundBinding
import com.lanvavik.spoon.model.Device
import com.lanvavik.spoon.viewBinding.ActivityViewBindingDelegate

class DeviceBoundActivity : AppCompatActivity() {

    private val binding by ActivityViewBindingDelegate { activity: ComponentActivity ->
        DeviceActivityBoundBinding.inflate(activity.layoutInflater)
    }

    private var device: Device? = null

    companion object {

        /**
         * Callers launch through here so the extra key matches the one onCreate reads.
         */
        fun start(context: Context, device: Device) {
            context.startActivity(
                Intent(context, DeviceBoundActivity::class.java).apply {
                    putExtra("device", device)
                }
            )
        }

        /**
         * Runs with the activity as receiver, so device and finish refer to it; device is null if
         * the intent had no extra, and DeviceNetConfigActivity.start accepts that.
         */
        private fun onBoundButtonClick(activity: DeviceBoundActivity, view: View) = with(activity) {
            // 配网
            DeviceNetConfigActivity.start(activity, device, true)
            // Finishing removes this screen, so going back from network configuration does not
            // return here.
            finish()
        }
    }

    private fun bindClickListeners() {
        binding.apply {
            netConfigButton.setOnClickListener { onBoundButtonClick(this@DeviceBoundActivity, it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        device = intent.getParcelableExtra("device")
        setContentView(binding.root)
        bindClickListeners()
    }
}
