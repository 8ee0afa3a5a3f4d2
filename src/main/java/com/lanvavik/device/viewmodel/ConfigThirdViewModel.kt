/*
 * Configures the network of the device held by a NavViewModel. It builds a CommunicatorChain over
 * a fixed communicator list, starting at index 0, and publishes the first ConfigResult the chain's
 * flow emits. APCommunicator and SpecialCommunicator get showApCommunicateTip as a callback, which
 * reads the lateinit navViewModel, so doConfig must run before either can call it.
 */
package com.lanvavik.device.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanvavik.device.viewmodel.communicator.APCommunicator
import com.lanvavik.device.viewmodel.communicator.Api29ApCommunicator
import com.lanvavik.device.viewmodel.communicator.BleCommunicator
import com.lanvavik.device.viewmodel.communicator.Communicator
import com.lanvavik.device.viewmodel.communicator.CommunicatorChain
import com.lanvavik.device.viewmodel.communicator.EzCommunicator
import com.lanvavik.device.viewmodel.communicator.SpecialCommunicator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ConfigThirdViewModel(
    val context: Application
) : AndroidViewModel(context) {
    private lateinit var navViewModel: NavViewModel
    private var _configResult = MutableLiveData<ConfigResult>()
    private var _apTipVisible = MutableLiveData<Boolean>()
    private val communicators: List<Communicator> = listOf(
        APCommunicator(this::showApCommunicateTip),
        Api29ApCommunicator(),
        BleCommunicator(),
        EzCommunicator(),
        SpecialCommunicator(this::showApCommunicateTip)
    )

    /**
     * Waits one second, then shows the tip only while navViewModel.configuring is false and sets
     * that flag, so later calls do nothing. Clearing the ViewModel during the delay cancels this.
     */
    private fun showApCommunicateTip() {
        viewModelScope.launch {
            delay(1000)
            if (!navViewModel.configuring) {
                navViewModel.configuring = true
                _apTipVisible.value = true
            }
        }
    }

    fun doConfig(viewModel: NavViewModel) {
        navViewModel = viewModel
        viewModelScope.launch {
            // first() suspends until the chain emits, keeps that single value and stops
            // collecting. It throws NoSuchElementException if the flow completes empty. device
            // must be non-null here.
            _configResult.value =
                CommunicatorChain(
                    communicators,
                    0,
                    context = context,
                    device = navViewModel.device!!,
                    homeNetwork = navViewModel.homeNetwork,
                    passphrase = navViewModel.passphrase,
                    doLog = navViewModel::logMessage
                ).proceed().first()
        }
    }

    fun getConfigResult(): LiveData<ConfigResult> = _configResult
    fun getApTipVisible(): LiveData<Boolean> = _apTipVisible
}
