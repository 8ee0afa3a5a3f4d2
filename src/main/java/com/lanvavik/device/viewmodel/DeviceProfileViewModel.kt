/*
 * Loads the first device of `deviceCategory` when the view model is created and publishes it
 * through `device`, with `loading` true while the request runs. A paired result is also stored in
 * `DeviceManager`, whose current device `updateDeviceNetworkStatus` later uses for the chId it
 * sends. Failures in either flow are printed and swallowed.
 */
package com.lanvavik.device.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvavik.device.api.DeviceApi
import com.lanvavik.device.entity.Device
import com.lanvavik.device.helper.DeviceManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

class DeviceProfileViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * A missing argument falls back to category 0, which is still queried.
     */
    val deviceCategory: Int = savedStateHandle.get<Int>("device_category") ?: 0

    val showBack = savedStateHandle.get<Boolean>("show_back") ?: false

    var contextCallback: ((Context) -> Unit)? = null

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    private val _device = MutableLiveData<Device>()
    val device: LiveData<Device>
        get() = _device

    init {
        queryDevice()
    }

    fun queryDevice() {
        flow {
            // Setting `value` directly works because `viewModelScope` collects on the main
            // dispatcher.
            _loading.value = true
            val resp = DeviceApi.deviceService.listDevicesByType(
                deviceCategory
            )
            // An unsuccessful response throws here, skipping `onEach`, so `device` keeps its
            // previous value while `onCompletion` still clears `loading`.
            check(resp.isSuccess)
            // An empty list emits null, which is published to `device` as null.
            emit(resp.data.firstOrNull())
        }.onEach {
            _device.value = it
            if (it != null && it.isPaired) {
                DeviceManager.updateDevice(it)
            }
        }.catch {
            it.printStackTrace()
        }.onCompletion {
            _loading.value = false
        }.launchIn(viewModelScope)
    }

    fun updateDeviceNetworkStatus() {
        flow {
            // DeviceManager's device: the tab's own stays the unpaired entry when it opened before pairing.
            emit(
                DeviceApi.deviceService.setDeviceNetwork(
                    DeviceManager.getCurrentDevice()?.chId!!
                ).data
            )
        }.retryWhen { cause, attempt ->
            // wait longer before each retry, give up after the third attempt
            delay(1000 * attempt)
            // The attempt index starts at 0, so retries wait 0, 1 and 2 seconds. Attempt 3 still
            // waits 3 seconds before returning false, giving four calls in all.
            attempt < 3
        }.catch {
            it.printStackTrace()
        }.launchIn(viewModelScope)
    }

}
