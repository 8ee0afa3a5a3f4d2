/*
 * Shows the user's bound devices in a two-column grid and lets the user unbind them, driven by two
 * LiveData results from DeviceViewModel. The view model's loadDeviceStatus runs when the view is
 * created and loadDevices runs on confirm. The device-list result fills the grid, and the
 * device-status result reports how unbinding went. A full success clears the list and closes the
 * activity.
 */
package com.lanvavik.nullify.affairs.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanvavik.nullify.R
import com.lanvavik.nullify.adapter.PendingDeviceListAdapter
import com.lanvavik.nullify.affairs.viewModel.DeviceViewModel
import com.lanvavik.nullify.entity.Device
import com.lanvavik.nullify.entity.NullifyDeviceStatus
import com.lanvavik.nullify.entity.Status
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.view.GridSpacingItemDecoration
import app.databinding.BindingDevicesBinding
import util.DensityUtils

class BindingDevicesFragment : Fragment(R.layout.fragment_security_nullify_binding_devices) {

    private val viewModel: DeviceViewModel by viewModels()
    private val deviceAdapter by lazy { PendingDeviceListAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = BindingDevicesBinding.bind(view)

        binding.toolbar.toolbarTitle.setText(R.string.security_account_nullify)
        binding.toolbar.toolbarLeft.isVisible = true
        binding.toolbar.toolbarLeft.setOnClickListener { onBackClick(it) }

        binding.rvPendingDevices.also {
            it.layoutManager = GridLayoutManager(requireContext(), 2)
            it.addItemDecoration(GridSpacingItemDecoration(DensityUtils.dpToPx(10)))
            deviceAdapter.setEmptyView(R.layout.security_empty_view, it)
            deviceAdapter.bindToRecyclerView(it)
        }
        binding.btnUnbindDevice.setOnClickListener { onConfirmClick(it) }
        // The load starts before the observers are added; LiveData still delivers any value set in
        // the meantime once observation begins.
        viewModel.loadDeviceStatus(requireActivity())

        viewModel.deviceListResult.observe(viewLifecycleOwner) { onDevicesLoaded(it) }
        viewModel.deviceStatusResult.observe(viewLifecycleOwner) { onUnbindResult(binding, it) }
    }

    private fun onBackClick(view: View) {
        requireActivity().finish()
    }

    private fun onConfirmClick(view: View) {
        viewModel.loadDevices(requireActivity())
    }

    private fun onDevicesLoaded(resp: BaseResp<List<Device>>?) {
        // Only code 200 updates the list; any other code, or a null response, leaves the current
        // items in place.
        if (resp?.code == 200) {
            // Unbound devices are dropped and the rest are stably sorted by a key: SPOON2 gets -1,
            // SPOON1 gets 0, and others use their category. For example, categories 3, SPOON1 and
            // SPOON2 end up ordered SPOON2, SPOON1, 3. Null data becomes an empty list.
            deviceAdapter.setNewData(resp.data?.filter { it.isBound }
                ?.sortedBy { device ->
                    if (Status.Common.Device.SPOON2.isInstanceOf(device.category)) {
                        -1
                    } else if (Status.Common.Device.SPOON1.isInstanceOf(device.category)) {
                        0
                    } else {
                        device.category
                    }
                }.orEmpty())
        }
    }

    private fun onUnbindResult(
        binding: BindingDevicesBinding,
        resp: BaseResp<List<NullifyDeviceStatus>>?
    ) {
        // A null or non-200 response narrows the grid to devices whose chId appears among statuses
        // reporting unbind failure. For example, a single failure for chId 5 leaves only device 5.
        if (resp?.code != 200) {
            Toast.makeText(requireContext(), R.string.security_unpaired_part, Toast.LENGTH_SHORT).show()
            resp?.data?.let { statuses ->
                val failIds = statuses.filter { it.isUnbindFailure() }
                    .map { it.chId }
                deviceAdapter.setNewData(deviceAdapter.data.filter { it.chId in failIds })
            }
        } else {
            Toast.makeText(requireContext(), R.string.security_unbind_device_success, Toast.LENGTH_SHORT).show()
            // On success the list is cleared and the button hidden, and finish runs 2 seconds
            // later. The activity is captured now because requireActivity throws once the fragment
            // is detached.
            deviceAdapter.setNewData(null)
            binding.btnUnbindDevice.isGone = true
            val activity = requireActivity()
            binding.root.postDelayed({
                activity.finish()
            }, 2000L)
        }
    }

    companion object {
        /**
         * 创建解绑设备Fragment
         */
        fun newInstance(): BindingDevicesFragment {
            return BindingDevicesFragment()
        }
    }
}
