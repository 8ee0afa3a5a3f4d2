/*
 * Shows details for a bound device and lets the user unbind it. The view model supplies the
 * device, used once for the title, unbind label and cover image, and two LiveData streams.
 * deviceInfo fills in the version, ids and bind time, and a true unbindSucceeded closes the
 * screen. The unbind button opens a two-button dialog whose confirm asks the view model to unbind.
 * Tapping the version opens release notes only when isUpgradeAvailable passes.
 */
package com.lanvavik.device.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.binding.DetailActivityBinding
import com.bumptech.glide.Glide
import com.lanvavik.device.R
import com.lanvavik.device.entity.Device
import com.lanvavik.device.viewmodel.DeviceInfoViewModel
import java.text.SimpleDateFormat
import java.util.Locale

class DeviceInfoActivity : AppCompatActivity() {

	private lateinit var binding: DetailActivityBinding
	private val viewModel: DeviceInfoViewModel by viewModels()

	@SuppressLint("SetTextI18n")
	private fun setupViews() {
		with(binding) {
			titleBar.setLeftVisible(true)
			titleBar.setLeftImageResource(R.mipmap.de_ic_back)
			titleBar.setLeftClickListener { onBackClick(this@DeviceInfoActivity, it) }
			val device = viewModel.device
			// With no device, the title, unbind label and cover keep their layout defaults.
			if (device != null) {
				titleBar.setTitle(getString(R.string.device_my_placeholder, device.deviceName))
				btnUnbind.text = getString(R.string.device_unbind_placeholder, device.deviceName)
				Glide.with(this@DeviceInfoActivity)
					.load(device.coverUrl)
					.placeholder(R.drawable.placeholder_device_detail_cover)
					.into(ivImage)
			}
		}
		viewModel.deviceInfo.observe(this) { updateDeviceInfo(this, it) }
		viewModel.unbindSucceeded.observe(this) { onUnbindResult(this, it) }
	}

	// The part of the version before the first '.' is compared with "1.0.0" as a string.
	private fun isUpgradeAvailable(device: Device): Boolean {
		// Any exception, such as a null version or one with no '.', turns into false, as does a
		// failed check. Example: "2.3.1" gives "2", which sorts after "1.0.0", so true. "1.5"
		// gives "1", a prefix of "1.0.0" and so smaller, so false.
		return runCatching {
			val softwareVersion = device.softwareVersion!!
			val version = softwareVersion.substring(0, softwareVersion.indexOf("."))
			check(version > "1.0.0")
		}.isSuccess
	}

	private fun setupClickListeners() {
		with(binding) {
			groupVersion.setOnClickListener { onVersionClick(this@DeviceInfoActivity, it) }
			btnUnbind.setOnClickListener { showUnbindDialog(this@DeviceInfoActivity, it) }
		}
	}

	private fun showUnbindDialog(activity: DeviceInfoActivity, it: View?) {
		val alertDialog = AlertDialog.Builder(this)
			.setView(R.layout.device_dialog_with_two_button)
			.show()
		// Clearing the window background's alpha leaves only the inflated layout's own background
		// visible.
		alertDialog.window?.decorView?.background?.alpha = 0
		val tvTitle = alertDialog.findViewById<TextView>(R.id.tv_title)
		tvTitle?.setText(R.string.device_tips)
		val tvContent = alertDialog.findViewById<TextView>(R.id.tv_content)
		tvContent?.text = getString(R.string.device_unbind_tips)
		alertDialog.findViewById<Button>(R.id.btn_back)?.apply {
			setText(R.string.device_cancel)
			setOnClickListener { dismissDialog(alertDialog, it) }
		}
		alertDialog.findViewById<Button>(R.id.btn_next)?.apply {
			setText(R.string.device_sure)
			setOnClickListener{ onUnbindConfirmed(alertDialog, activity, it) }
		}
	}

	private fun dismissDialog(dialog: AlertDialog, it: View?) {
		dialog.dismiss()
	}

	private fun onUnbindConfirmed(dialog: AlertDialog, activity: DeviceInfoActivity, it: View?) {
		dialog.dismiss()
		// The outcome comes back through the unbindSucceeded observer, which finishes the activity
		// on success.
		activity.viewModel.unbindDevice()
	}

	private fun onVersionClick(activity: DeviceInfoActivity, it: View?) {
		// Uses the loaded deviceInfo rather than the intent's device, and does nothing until it
		// has loaded.
		val device = activity.viewModel.deviceInfo.value ?: return
		// Swallows a failure from either `!!`, so a missing chId or version makes the tap do
		// nothing.
		runCatching {
			if (isUpgradeAvailable(device)) {
				DeviceReleaseNotesActivity.launch(activity, device.chId!!,device.softwareVersion!!)
			}
		}
	}

	private fun onBackClick(activity: DeviceInfoActivity, it: View?) {
		activity.onBackPressed()
	}

	private fun updateDeviceInfo(activity: DeviceInfoActivity, device: Device?) {
		if (device != null) {
			with(activity.binding) {
				val softwareVersion = device.softwareVersion
				val version =
					softwareVersion?.substringBefore(".")
				tvDeviceVersion.text = "V$version"
				ivVersionArrow.visibility =
					if (isUpgradeAvailable(device)) View.VISIBLE else View.GONE
				tvDeviceVersion.setTextColor(
					ContextCompat.getColor(
						activity,
						if (isUpgradeAvailable(device)) R.color.device_yellow else R.color.device_text_grey
					)
				)
				// When the arrow is shown, the version text's padding and end margin are set to
				// zero.
				if (isUpgradeAvailable(device)) {
					tvDeviceVersion.setPadding(0, 0, 0, 0)
					val layoutParams = tvDeviceVersion.layoutParams as ViewGroup.LayoutParams
					(layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = 0
					tvDeviceVersion.layoutParams = layoutParams
				}
				tvUserId.text = device.userId.toString()
				tvDeviceId.text = device.chId
				// The bind time uses the device's default locale.
				val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
				tvBindTime.text = format.format(device.boundAt)
			}
		}

	}

	private fun onUnbindResult(activity: DeviceInfoActivity, unbound: Boolean) {
		// A false result keeps the screen open so the user can try again.
		if (unbound) {
			activity.finish()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DetailActivityBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setupViews()
		setupClickListeners()
	}

	companion object {

		/**
		 * start stores the device under this key. This activity never reads the extra itself and
		 * takes the device from viewModel.device instead.
		 */
		const val DEVICE_KEY_EXTRA = "KEY_DEVICE"

		@JvmStatic
		fun start(context: Context, device: Device) {
			val intent = Intent(context, DeviceInfoActivity::class.java)
			intent.putExtra(DEVICE_KEY_EXTRA, device)
			context.startActivity(intent)
		}
	}

}
