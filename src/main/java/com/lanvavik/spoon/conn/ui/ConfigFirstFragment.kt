package com.lanvavik.spoon.conn.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.lanvavik.spoon.App
import com.lanvavik.spoon.R
import com.lanvavik.spoon.conn.helper.ConnectionState
import com.lanvavik.spoon.conn.helper.connectHomeNetwork
import com.lanvavik.spoon.device.viewmodel.ConnConfigViewModel
import com.lanvavik.spoon.databinding.DeviceFragmentConfigFirstBinding
import com.lanvavik.spoon.widget.CustomDialog
import com.lanvavik.spoon.model.GlideApp
import com.lanvavik.spoon.viewBinding.viewBinding
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.e.d_2

class ConfigFirstFragment: Fragment(R.layout.device_fragment_config_first) {
   private val binding by viewBinding { DeviceFragmentConfigFirstBinding.bind(it.requireView()) }
   private val viewModel by activityViewModels<ConnConfigViewModel>()
   private var dialog: Dialog? = null

   /**
    * Only one dialog is kept. An open one is dismissed before the new one replaces the reference.
    */
   private fun showDialog(@DrawableRes iconRes: Int, tip: String, actionText: String, block: () -> Unit) {
      if (dialog?.isShowing == true) {
         dialog?.dismiss()
      }

      dialog = CustomDialog.from(requireActivity()).layout(R.layout.dialog_conn_action)
         .bind(R.id.icon) { dlg, iv -> setDialogImage(iconRes, dlg, iv) }
         .bind(R.id.tip) { dlg, tv -> setDialogTip(tip, dlg, tv) }
         .bind(R.id.positive) { dlg, btn -> setDialogAction(actionText, dlg, btn) }
         .onClick(R.id.positive) { dlg, view ->  onPositiveClick(block, dlg, view)}
         .onCancel { dlg -> dismissDialog(dlg) }
         .theme(R.style.CustomThemeOverlay_LanvavikDialog)
         .cancelable(true)
         .build<CustomDialog.Dialog>().apply {
            show()
         }
   }

   /**
    * The action runs before the dialog closes.
    */
   private fun onPositiveClick(block: () -> Unit, dialog: CustomDialog.Dialog, v: View) {
      block.invoke()
      dialog.dismiss()
   }

   /**
    * Returning true marks the cancel as handled after dismissing.
    */
   private fun dismissDialog(dialog: CustomDialog.Dialog): Boolean {
      dialog.dismiss()
      return true
   }

   private fun setDialogImage(@DrawableRes iconRes: Int, dialog: CustomDialog.Dialog, icon: ImageView) {
      icon.setImageResource(iconRes)
   }

   private fun setDialogTip(tip: String, dialog: CustomDialog.Dialog, tv: TextView) {
      tv.text = tip
   }

   private fun setDialogAction(actionText: String, dialog: CustomDialog.Dialog, btn: Button) {
      btn.text = actionText
   }

   /**
    * Checks run in this order: location service, permissions, connection state, then Wi-Fi. Only
    * the first failing check prompts the user.
    */
   private fun onNextClick() {
      // A null status does not count as off here. Only an explicit false shows the location
      // dialog.
      if (viewModel.networkStatus.value == false) {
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
      } else if (viewModel.connectionState.value == ConnectionState.UNCONNECTED || viewModel.connectionState.value == null) {
         // Connection required
         showDialog(
            R.drawable.ic_wifi,
            getString(R.string.conn_wifi_state_tip),
            getString(R.string.device_to_wifi_setting),
         ) {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
         }
      } else if (viewModel.isWifiConnected()) {
         showDialog(
            R.drawable.ic_network,
            getString(R.string.conn_wifi_state_tip),
            getString(R.string.device_to_wifi_setting)
         ) {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
         }
      } else {
         // With no SSID selected, the click does nothing.
         val ssid = viewModel.selectedSsid.value ?: return
         viewModel.selectSsid(ssid)
         val action = ConfigNavGraph.actionToConfig(false)
         // Navigates only when the current graph has a node for the action id. Otherwise the click
         // does nothing.
         findNavController().graph.findNode(action.actionId)?.run {
            findNavController().navigate(action)
         }
      }
   }

   /**
    * All three must be granted. Keep this list in step with requestLocationPermissions.
    */
   private fun hasLocationPermissions(): Boolean {
      return PermissionX.isGranted(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
              && PermissionX.isGranted(requireContext(), android.Manifest.permission.CHANGE_WIFI_STATE)
              && PermissionX.isGranted(requireContext(), android.Manifest.permission.ACCESS_WIFI_STATE)
   }

   private val networkStateObserver = Observer<Boolean> {
      launchConfigOnConnected(it)
   }

   /**
    * Opens the configuration activity each time the status turns true while the observer is
    * registered.
    */
   private fun launchConfigOnConnected(connected: Boolean) {
      if (connected) {
         DeviceNetConfigActivity.start(requireActivity(), viewModel.device, viewModel.isRemote)
      }
   }

   private fun onRetryClick(v: View) {
      onNextClick()
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      binding.button.setOnClickListener(this::onRetryClick)
      // setForceDarkAllowed exists from API 29. It keeps the GIF from being recoloured in forced
      // dark mode.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         binding.content.setForceDarkAllowed(false)
      }

      binding.tip.setText(R.string.conn_connect_tip)
      GlideApp.with(this).asGif().load(R.drawable.ic_conn).into(binding.content)
      // observeForever ignores lifecycle, so the observer is removed when the view is destroyed.
      // Otherwise it could call requireActivity after detach, which throws.
      viewModel.networkStatus.observeForever(networkStateObserver)
      viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
         when (event) {
            Lifecycle.Event.ON_DESTROY -> {
               viewModel.networkStatus.removeObserver(networkStateObserver)
            }
            else -> {
            }
         }
      })
   }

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
    * Called when permissions cannot be asked for again. It sends the user to this app's details
    * page in Settings.
    */
   private fun onPermissionDenied(scope: d_2, list: List<String>) {
      showDialog(
         R.drawable.ic_location,
         getString(R.string.conn_location_service_tip),
         getString(R.string.device_to_location_setting),
      ) {
         startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // Builds a "package:<applicationId>" URI, which the app-details screen requires.
            data = Uri.fromParts("package", requireContext().packageName, null)
         })
      }
   }

   private fun onPermissionForeverDenied(allGranted: Boolean) {
   }

   /**
    * Runs on every resume, including the return from the settings screens opened by these dialogs.
    */
   override fun onResume() {
      super.onResume()
      if (viewModel.isHomeNetworkPending()) {
         connectHomeNetwork(App.instance, viewModel.wifiName)
      }
   }
}
