/*
 * Takes a device from saved state, fetches its current details on creation and lets the screen
 * unbind it. Both requests run as flows in viewModelScope and pass on only HTTP 200 responses. A
 * successful unbind sets unbindSucceeded and hands DeviceManager a copy of the loaded details with
 * bindStatus 2.
 */
package com.lanvavik.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvavik.device.api.DeviceApi
import com.lanvavik.device.entity.Device
import com.lanvavik.device.helper.DeviceManager
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeviceInfoViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Null when the key is absent; then the `!!` in either flow throws inside the builder, the
     * catch absorbs it, and no LiveData changes.
     */
    val device = savedStateHandle.get<Device>("KEY_DEVICE")

    private val _unbindSucceeded = MutableLiveData<Boolean>()
    val unbindSucceeded: LiveData<Boolean> get() = _unbindSucceeded

    private val _deviceInfo = MutableLiveData<Device?>()
    val deviceInfo: LiveData<Device?> get() = _deviceInfo

    /**
     * Runs once per ViewModel instance, so a fetch is not repeated after a configuration change.
     */
    init {
        queryDeviceInfo()
    }

    private fun queryDeviceInfo() {
        flow {
            emit(DeviceApi.deviceService.getDevice(device?.chId!!))
        }.filter {
            it.code == HttpURLConnection.HTTP_OK
        }.onEach {
            // The response's data may itself be null, which observers receive as is.
            _deviceInfo.value = it.data
        }.catch {
            // errors are ignored
        }.launchIn(viewModelScope)
    }

    fun unbindDevice() {
        flow {
            val params = hashMapOf<String, String>(
                "chId" to device?.chId!!
            )
            emit(DeviceApi.deviceService.unbindDevice(params))
        }.filter {
            it.code == HttpURLConnection.HTTP_OK
        }.onEach {
            _unbindSucceeded.value = true
            // Uses the fetched details rather than `device`, so DeviceManager is skipped if the
            // initial query never succeeded.
            deviceInfo.value?.let {
                DeviceManager.updateDevice(it.copy(bindStatus = 2))
            }
        }.catch {
            // errors are ignored
        }.launchIn(viewModelScope)
    }

}
