/*
 * Tracks a device connection for the UI through three LiveData flags: connecting, connected and
 * error. connectDevice first stores the phone's current SSID as the home network. For a BLE device
 * it subscribes to BleDeviceConnector.connect, and the doOn hooks update the flags. Any other
 * device is marked connected at once. The connected and error flags stay true until resetConnected
 * or resetError clears them, and onCleared disposes the subscription.
 */
package com.lanvavik.device.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvavik.device.ble.BleDeviceConnector
import com.lanvavik.device.entity.ConnectionType
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import org.reactivestreams.Subscription

class BleConnectViewModel(val context: Application) :
    AndroidViewModel(context) {
    private var disposable: Disposable? = null

    private val _connected: MutableLiveData<Boolean> = MutableLiveData()
    private val _error: MutableLiveData<Boolean> = MutableLiveData()

    private val _connecting: MutableLiveData<Boolean> = MutableLiveData()

    private fun onConnectStart(subscription: Subscription) {
        _connecting.value = true
    }

    private fun onConnectError(e: Throwable) {
        _connecting.value = false
        _error.value = true
    }

    private fun onConnectFinish() {
        _connecting.value = false
    }

    private fun onConnectSuccess(b: Boolean) {
        _connected.value = true
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun connectDevice(navViewModel: NavViewModel) {
        navViewModel.wifiHelper.getSSID()?.let { ssid ->
            navViewModel.homeNetwork = ssid
        }

        //如果是ble设备先通过ble配网
        if (navViewModel.device?.netMode == ConnectionType.BLE) {
            // An undisposed subscription means an attempt is still running, so a repeat call
            // returns early; when disposable is null the check is false and connecting proceeds.
            if (disposable?.isDisposed == false)
                return

            // The !! holds because netMode matched BLE through device, so device was non-null.
            // Both subscribe callbacks are empty because all state changes happen in the doOn
            // hooks. The empty error handler keeps RxJava from routing the error to its global
            // handler.
            disposable = BleDeviceConnector.connect(navViewModel.device!!.realBleMac)
                .toFlowable(BackpressureStrategy.DROP)
                .doOnSubscribe { onConnectStart(it) }
                .doOnError { onConnectError(it) }
                .doOnComplete { onConnectFinish() }
                .doOnNext { onConnectSuccess(it) }
                .subscribe({ }, { })
        } else {
            _connected.value = true
        }
    }

    fun getConnected(): LiveData<Boolean> = _connected

    fun getConnecting(): LiveData<Boolean> = _connecting

    fun getError(): LiveData<Boolean> = _error

    fun resetConnected() {
        _connected.value = false
    }

    fun resetError() {
        _error.value = false
    }
}
