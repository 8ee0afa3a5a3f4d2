/*
 * Shows one device's profile screen: cover image, title, bound and connected label, and the
 * buttons for pairing, network configuration, the setup wizard and device info. The factory
 * methods store a category and a back-button flag in the arguments and keep the pair callback in a
 * field, which onViewCreated passes to the view model. Device updates come from two sources, the
 * view model's device LiveData and DeviceManager.observeDevice. Each update redraws the views and
 * rebinds the click handlers with the latest device. Pull-to-refresh asks the view model to query
 * the device, and its loading LiveData drives the refresh spinner.
 */
package com.lanvavik.device.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.ui.binding.DeviceFragmentProfileBinding
import com.bumptech.glide.Glide
import com.lanvavik.device.R
import com.lanvavik.device.entity.Device
import com.lanvavik.device.entity.DeviceType
import com.lanvavik.device.entity.HypnosDevice
import com.lanvavik.device.helper.DeviceManager
import com.lanvavik.device.setup.SmesSetupActivity
import com.lanvavik.device.view.TitleBar
import com.lanvavik.device.viewmodel.DeviceProfileViewModel
import kotlinx.coroutines.launch

class DeviceProfileFragment : Fragment(R.layout.device_fragment_profile) {

    companion object {
        const val ARG_DEVICE_CATEGORY = "device_category"        // int
        const val ARG_SHOW_BACK = "show_back"                    // boolean

        @JvmStatic
        fun newPairingFragment(showBack: Boolean = false, onPairListener: (Context) -> Unit): DeviceProfileFragment {
            return newFragment(2, showBack, onPairListener) // 设备类别为2
        }

        @JvmStatic
        fun newCategory4Fragment(showBack: Boolean = false, onPairListener: (Context) -> Unit): DeviceProfileFragment {
            return newFragment(4, showBack, onPairListener) // 设备类别为4
        }

        @JvmStatic
        fun newFragment(category: Int, showBack: Boolean = false, onPairListener: (Context) -> Unit): DeviceProfileFragment {
            return DeviceProfileFragment().apply {
                this.onPairListener = onPairListener
                this.arguments = Bundle().apply {
                    putInt(ARG_DEVICE_CATEGORY, category)
                    putBoolean(ARG_SHOW_BACK, showBack)
                }
            }
        }

        @JvmStatic
        fun newCategory3Fragment(showBack: Boolean = false, onPairListener: (Context) -> Unit): DeviceProfileFragment {
            return newFragment(3, showBack, onPairListener) // 设备类别为3
        }

    }

    private val viewModel: DeviceProfileViewModel by viewModels()
    /**
     * Set only by the factories. When the fragment is created any other way this stays null, and
     * the callback already held by the view model is left unchanged.
     */
    private var onPairListener: ((Context) -> Unit)? = null
    /**
     * Assigned in onViewCreated. Any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DeviceFragmentProfileBinding

    // ------------------------------

    private fun onDeviceChanged(device: Device?) {
        // A null device is ignored, so the views keep whatever they last showed.
        if (device == null) {
            return
        }
        // 更新设备信息
        updateDeviceView(device)
        // 绑定设备
        bindActions(device)
    }

    /**
     * Runs on every device update, so each click listener is replaced rather than added, and the
     * lambdas capture this device value.
     */
    private fun bindActions(device: Device?) {
        // 跳转设备日志页面（仅非 release 构建）
        if ("release" != "release") {
            binding.header.removeAllActions()
            binding.header.addAction(object : TitleBar.Action(getString(R.string.device_log)) {
                override fun performAction(view: View) {
                    DeviceLogActivity.startForDeviceId(requireContext(), device?.category)
                }
            })
        }
        // 跳转设备信息页面。
        binding.ivDeviceCover.setOnClickListener { v: View? -> openDeviceInfo(device, v) }
        // 绑定设备
        binding.btnBind.setOnClickListener { v: View? -> invokeOnPairListener(v) }
        // 打开配网
        val views: List<View> = listOf(
            binding.tvConnect,
            binding.ivWifiConfig
        )
        // The connect text and the Wi-Fi icon both open the same network configuration screen.
        for (view in views) {
            view.setOnClickListener { v: View? -> openNetConfig(device, v) }
        }
        // 打开配网向导
        binding.tvWizard.setOnClickListener { v: View? -> openSmesSetup(v) }
    }

    private fun openNetConfig(device: Device?, view: View?) {
        DeviceNetConfigActivity.start(requireContext(), device)// 连接/重配网
    }

    private fun openSmesSetup(view: View?) {
        SmesSetupActivity.start(requireContext(), true)
    }

    private fun openDeviceInfo(device: Device?, view: View?) {
        // The info screen opens only for a paired device. Taps on an unpaired device's cover do
        // nothing.
        if (device != null && device.isPaired) {
            DeviceInfoActivity.start(requireContext(), device)
        }
    }

    private fun invokeOnPairListener(view: View?) {
        // Calls the callback held by the view model rather than onPairListener, so the callback
        // that onViewCreated stored there is the one used.
        viewModel.contextCallback?.invoke(requireContext())
    }

    private fun updateDeviceView(device: Device) {
        // update device status
        binding.tvBoundLabel.visibility = if (device.isPaired) View.VISIBLE else View.GONE
        // update cover
        if (device.isPaired) {
            // Glide is tied to this fragment's lifecycle, and the placeholder is shown while the
            // cover loads.
            Glide.with(this)
                .load(device.coverUrl)
                .placeholder(com.lanvavik.device.R.drawable.placeholder_device_cover)
                .into(binding.ivDeviceCover)
            // A null name leaves the previous title in place.
            device.deviceName?.also { binding.header.setTitle(it) }
            binding.tvBoundLabel.setText(
                if (device.isConnectedToNetwork)
                    R.string.device_bound_connected_placeholder
                else R.string.device_bound_unconnected_placeholder
            )
        } else {
            // For an unpaired device only categories 2 and 4 set a title and cover. Category 3 and
            // any other value leave both as they were.
            when (viewModel.deviceCategory) {
                2 -> {
                    binding.header.setTitle("")
                    binding.ivDeviceCover.setImageResource(com.lanvavik.device.R.mipmap.de_bravo_cover_default)
                }

                4 -> {
                    val deviceType: DeviceType = HypnosDevice
                    binding.header.setTitle(deviceType.titleRes)
                    binding.ivDeviceCover.setImageResource(deviceType.coverRes)
                }
            }
        }
        // group for unpaired or paired
        binding.groupBound.visibility = if (device.isPaired) View.VISIBLE else View.GONE
        // The bind button and the bound group are shown in opposite cases: a paired device shows
        // the group and hides the button.
        binding.btnBind.visibility = if (device.isPaired) View.GONE else View.VISIBLE
        // The wizard is shown only when the device is paired and isHypnos is true.
        binding.tvWizard.visibility = if (device.isPaired && device.isHypnos) View.VISIBLE else View.GONE
    }

    // ------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the fragment is recreated the field is null, so this step is skipped and the view
        // model keeps the callback it already had.
        onPairListener?.also { viewModel.contextCallback = it }
        // 在View创建完成后才能调用ViewBinding.bind创建绑定。
        binding = DeviceFragmentProfileBinding.bind(requireView())
        // 判断是否显示返回按钮。
        if (viewModel.showBack) { // 是否显示返回按钮
            binding.header.setLeftVisible(true)
            binding.header.setLeftImageResource(R.mipmap.de_ic_back)
            binding.header.setLeftClickListener { v: View? -> goBack(v) }
        }
        // 配置下拉刷新
        binding.refreshLayout.setOnRefreshListener { refreshDevice() }
        // ViewModel 数据监听
        viewModel.loading.observe(viewLifecycleOwner, Observer { aBoolean: Boolean? ->
            showRefreshing(aBoolean)
        })
        // 设备事件
        viewModel.device.observe(viewLifecycleOwner, Observer { device: Device? ->
            onDeviceChanged(device)
        })
        // 绑定设备管理器
        DeviceManager.observeDevice(viewLifecycleOwner.lifecycle) { device ->
            // 更新设备信息
            updateDeviceView(device)
            // 绑定设备
            bindActions(device)
            // 设备已绑定且已联网时更新网络连接状态
            if (device.isPaired && device.isConnectedToNetwork)
                // whenStarted holds the call until the fragment is at least STARTED, so an update
                // that arrives while the fragment is stopped waits instead of running at once.
                lifecycleScope.launch {
                    whenStarted {
                        viewModel.updateDeviceNetworkStatus()
                    }
                }
        }
    }

    private fun goBack(v: View?) {
        // Hands the tap to the activity's back handling.
        requireActivity().onBackPressed()
    }

    private fun refreshDevice() {
        // The result comes back through the loading and device LiveData observed in onViewCreated.
        viewModel.queryDevice()
    }

    /**
     * Mirrors the view model's loading flag onto the pull-to-refresh spinner.
     */
    private fun showRefreshing(loading: Boolean?) {
        binding.refreshLayout.isRefreshing = loading!!
    }

}
