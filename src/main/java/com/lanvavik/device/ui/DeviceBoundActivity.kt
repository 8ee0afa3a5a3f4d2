/*
 * Shows a screen for an already-bound device with a single reconfigure button. start puts the
 * device in the intent and sets it as DeviceManager's current device before launching; onCreate
 * reads it back, and the button passes it to DeviceNetConfigActivity and closes this screen.
 */
package com.lanvavik.device.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.BoundActivityBinding
import com.lanvavik.device.entity.Device
import com.lanvavik.device.helper.DeviceManager

class DeviceBoundActivity : AppCompatActivity() {

	private lateinit var binding: BoundActivityBinding
	private var device: Device? = null

	private fun setupListeners() {
		binding.btnDoConfig.setOnClickListener { onReconfigureClick(this, it) }
	}



	companion object {
		fun start(context: Context, device: Device) {
			val intent = Intent(context, DeviceBoundActivity::class.java)
			intent.putExtra(EXTRA_DEVICE_KEY, device)
			DeviceManager.setCurrentDevice(device)
			context.startActivity(intent)
		}

		private const val EXTRA_DEVICE_KEY = "device"
	}

	private fun onReconfigureClick(
		activity: DeviceBoundActivity,
		view: View?
	) {
		DeviceNetConfigActivity.start(activity, activity.device, true)
		// Finishing after launching configuration removes this screen from the back stack, so
		// returning from configuration does not land here.
		activity.finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		device = intent.getParcelableExtra(EXTRA_DEVICE_KEY)
		binding = BoundActivityBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setupListeners()
	}

}
