/*
 * Runs the first step of device setup. The Next button walks a chain of checks: boundLiveData, the
 * location and Wi-Fi permissions, wifiState, and isWifiMatchingDevice. Only when all of them pass
 * does it ask BleConnectViewModel to connect, passing the activity-wide NavViewModel. Each failed
 * check shows a tip dialog through the host activity, and the dialog's action opens a system
 * settings page. Results come back through LiveData observed in onViewCreated: connecting toggles
 * a loading overlay, error shows a failure dialog, and connected navigates onward. The error and
 * connected flags are cleared when used, so each fires once.
 */
package com.lanvavik.device.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.lanvavik.device.R
import com.lanvavik.device.helper.ConnectionState
import com.lanvavik.device.helper.LoadingAnimation
import com.lanvavik.device.viewmodel.BleConnectViewModel
import com.lanvavik.device.viewmodel.NavViewModel
import app.ui.binding.DeviceFragmentConfigFirstBinding
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ForwardScope

class ConfigFirstFragment: Fragment(R.layout.device_fragment_config_first) {
   private lateinit var binding: DeviceFragmentConfigFirstBinding
   /**
    * This view model is scoped to the activity, so its state outlives this fragment; bleViewModel
    * is scoped to this fragment only.
    */
   private val viewModel by activityViewModels<NavViewModel>()
   private val bleViewModel by viewModels<BleConnectViewModel>()

   /**
    * Only one dialog is kept: the activity dismisses an open one before it shows the new one.
    */
   private fun showDialog(@DrawableRes iconRes: Int, tip: String, actionText: String, block: () -> Unit) {
      (requireActivity() as? DeviceNetConfigActivity)?.showTipDialog(iconRes, tip, actionText, block)
   }

   private fun onNextClick() {
      // The checks run in order and stop at the first one that fails. Because this test is "==
      // false", a null boundLiveData passes on to the next check, while a null wifiState below
      // counts as unconnected.
      if (viewModel.boundLiveData.value == false) {
         // Location service require
         showDialog(
            R.drawable.ic_location,
            getString(R.string.conn_location_service_tip),
            getString(R.string.device_to_location_setting),
         ) {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
         }
      } else if (!hasLocationPermissions()) {
         // Requires location permissions
         requestLocationPermissions()
      } else if (viewModel.wifiState.value == ConnectionState.UNCONNECTED || viewModel.wifiState.value == null) {
         // Connection required
         showDialog(
            R.drawable.ic_wifi,
            getString(R.string.conn_wifi_state_tip),
            getString(R.string.device_to_wifi_setting),
         ) {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
         }
      } else if (viewModel.isWifiMatchingDevice()) {
         showDialog(
            R.drawable.ic_network,
            getString(R.string.conn_wifi_state_tip),
            getString(R.string.device_to_wifi_setting)
         ) {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
         }
      } else {
         // This is reached only when every check above passes, and the outcome arrives through the
         // LiveData observed in onViewCreated.
         bleViewModel.connectDevice(viewModel)
      }
   }

   /**
    * All three permissions must be granted. This list matches the one asked for in
    * requestLocationPermissions, so a full grant lets this check pass on the next tap.
    */
   private fun hasLocationPermissions(): Boolean {
      return PermissionX.isGranted(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
              && PermissionX.isGranted(requireContext(), android.Manifest.permission.CHANGE_WIFI_STATE)
              && PermissionX.isGranted(requireContext(), android.Manifest.permission.ACCESS_WIFI_STATE)
   }

   private val connectedObserver = Observer<Boolean> {
      launchConfigOnConnected(it)
   }

   /**
    * Moves on to the password screen each time the device turns connected; the value is cleared so that coming
    * back here does not move on again.
    */
   private fun launchConfigOnConnected(connected: Boolean) {
      if (connected) {
         bleViewModel.resetConnected()
         findNavController().navigate(ConfigFirstFragmentDirections.actionToSecond(false))
      }
   }

   /**
    * The error is cleared before the dialog is shown, so a value delivered again, for example to a
    * recreated view, does not open the dialog a second time. The dialog's action block is empty.
    */
   private fun onConnectError(error: Boolean) {
      if (error) {
         bleViewModel.resetError()
         showDialog(
            R.drawable.ic_network,
            getString(R.string.device_ble_connect_fail, viewModel.device?.deviceName),
            getString(R.string.device_sure)
         ) {}
      }
   }

   /**
    * A retry and a first try take the same path: every tap runs all the checks again from the
    * start.
    */
   private fun onRetryClick(v: View) {
      onNextClick()
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      binding = DeviceFragmentConfigFirstBinding.bind(requireView())

      binding.btnNext.setOnClickListener(this::onRetryClick)
      // setForceDarkAllowed exists from API 29. It keeps the animation from being recoloured in forced
      // dark mode.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         binding.ivAnim.setForceDarkAllowed(false)
      }

      // Without a device or uiData, the tip text and the image keep their defaults from the
      // layout.
      viewModel.device?.uiData?.let {
         binding.tvTip.setText(it.promptRes)
         Glide.with(this).load(it.animRes).into(binding.ivAnim)
      }
      // No reference is kept to this object; it stays alive through its own registration on the
      // view lifecycle.
      LoadingAnimation(viewLifecycleOwner.lifecycle, binding.ivBleLoading)
      // These observers are tied to viewLifecycleOwner, so they are dropped when the view is
      // destroyed and added again when it is recreated.
      bleViewModel.getConnecting().observe(viewLifecycleOwner) {
         binding.loadingContainer.visibility = if (it) View.VISIBLE else View.GONE
      }
      bleViewModel.getError().observe(viewLifecycleOwner) { onConnectError(it) }
      bleViewModel.getConnected().observe(viewLifecycleOwner, connectedObserver)
   }

   /**
    * The flow does not resume by itself once the request returns; the next tap on Next runs the
    * checks again.
    */
   private fun requestLocationPermissions() {
      PermissionX.init(this)
         .permissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.CHANGE_WIFI_STATE,
            android.Manifest.permission.ACCESS_WIFI_STATE,
         )
         .onForwardToSettings(this::onPermissionDenied)
         .request({ allGranted, _, _ ->
            onPermissionForeverDenied(allGranted)
         })
   }

   /**
    * PermissionX calls this for permissions that can only be granted in system settings. The scope
    * and list are not used, and the dialog's action opens this app's details page.
    */
   private fun onPermissionDenied(scope: ForwardScope, list: List<String>) {
      showDialog(
         R.drawable.ic_location,
         getString(R.string.conn_location_service_tip),
         getString(R.string.device_to_location_setting),
      ) {
         startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // Uri.fromParts builds a package URI from the app's package name, which tells the
            // details screen which app to show.
            data = Uri.fromParts("package", requireContext().packageName, null)
         })
      }
   }

   private fun onPermissionForeverDenied(allGranted: Boolean) {
   }
}
