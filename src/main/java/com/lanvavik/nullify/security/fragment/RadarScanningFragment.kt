/*
 * Runs a timed scan screen. Once the fragment is resumed, it starts the checker animation, waits
 * two seconds, then asks ResetViewModel for a reset. The LiveData observer stops the animation and
 * navigates to ToNullifyFragment, passing whether the response code was 200.
 */
package com.lanvavik.nullify.security.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.databinding.SecurityRadarScanningBinding
import com.lanvavik.nullify.R
import com.lanvavik.nullify.security.viewmodel.ResetViewModel
import kotlinx.coroutines.delay

class RadarScanningFragment : Fragment(R.layout.fragment_security_radar_scanning) {

    private val viewModel: ResetViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SecurityRadarScanningBinding.bind(view)

        lifecycleScope.launchWhenResumed {
            binding.exceptionChecker.startScan() // 启动扫描状态
            delay(2000L) // 延时2秒
            viewModel.requestReset() // 提交重置账号
        }

        // 监听检查结果
        viewModel.getResetResult().observe(viewLifecycleOwner) { resp ->
            binding.exceptionChecker.stopScan() // 停止扫描状态
            // A null value only stops the animation and does not navigate. Any non-null response
            // navigates, and only a code of exactly 200 is passed as canNullify true.
            if (resp != null) {
                findNavController().navigate(RadarScanningFragmentDirections.actionToToNullifyFragment(resp.code == 200))
                viewModel.clearResetResult()
            }
        }
    }
}
