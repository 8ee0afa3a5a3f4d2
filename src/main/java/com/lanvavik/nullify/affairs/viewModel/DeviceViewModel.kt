/*
 * Fetches device data from the backend on an IO thread and hands each response to the UI through
 * LiveData. Each load method builds a request and observes it on the main thread with one of the
 * nested observers. It then adds the subscription to a shared CompositeDisposable, which onCleared
 * disposes. loadDeviceStatus fills deviceListResult and loadDevices fills deviceStatusResult. A
 * failed request posts null, so observers must treat null as the error case.
 */
package com.lanvavik.nullify.affairs.viewModel

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvavik.nullify.NullifyManager
import com.lanvavik.nullify.entity.Device
import com.lanvavik.nullify.entity.NullifyDeviceStatus
import com.lanvavik.nullify.entity.Status
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.http.NullifyServiceHolder
import com.lanvavik.nullify.progress.ApiErrorObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DeviceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds every in-flight request, so clearing the ViewModel cancels all of them at once.
     */
    private val compositeDisposable = CompositeDisposable()

    private val deviceListData = MutableLiveData<BaseResp<List<Device>>>()

    private val deviceStatusData = MutableLiveData<BaseResp<List<NullifyDeviceStatus>>>()

    val deviceStatusResult: LiveData<BaseResp<List<NullifyDeviceStatus>>>
        get() = deviceStatusData

    val deviceListResult: LiveData<BaseResp<List<Device>>>
        get() = deviceListData

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun loadDeviceStatus(activity: ComponentActivity) {
        // The four device types go to the server as one comma-separated string.
        val deviceType = mutableListOf(
            Status.Common.Device.SPOON1.deviceType,
            Status.Common.Device.SPOON2.deviceType,
            Status.Common.Device.SMES.deviceType,
            Status.Common.Device.FOG.deviceType
        ).joinToString(",")
        val disposable = NullifyServiceHolder.nullifyService.
            getDeviceMime(deviceType).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribeWith(DeviceListObserver(activity, this))
        compositeDisposable.add(disposable)
    }

    fun loadDevices(activity: ComponentActivity) {
        // The map is left empty, so the batch unbind request carries no parameters.
        val params = hashMapOf<String, Any>()
        val disposable = NullifyServiceHolder.nullifyService.
        batchUnbindDevices(params).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribeWith(DeviceStatusObserver(activity, this))
        compositeDisposable.add(disposable)
    }

    /**
     * This is a nested class rather than an inner one, so the ViewModel is passed in explicitly.
     * Kotlin still lets it reach the outer class's private MutableLiveData.
     */
    class DeviceListObserver(
        activity: ComponentActivity, private val viewModel: DeviceViewModel
    ) : ApiErrorObserver<BaseResp<List<Device>>>(activity) {

        override fun onNext(t: BaseResp<List<Device>>) {
            viewModel.deviceListData.postValue(t)
        }

        /**
         * After the base class has handled the error, null is posted in place of a response.
         */
        override fun onErrorHandled(e: Throwable?) {
            super.onErrorHandled(e)
            viewModel.deviceListData.postValue(null)
        }
    }

    class DeviceStatusObserver(
        activity: ComponentActivity, private val viewModel: DeviceViewModel
    ) : ApiErrorObserver<BaseResp<List<NullifyDeviceStatus>>>(activity) {

        override fun onNext(t: BaseResp<List<NullifyDeviceStatus>>) {
            viewModel.deviceStatusData.postValue(t)
            // After the response is published, a non-null status list is also forwarded to
            // NullifyManager. A response without data updates only the LiveData.
            t.data?.let { NullifyManager.onBatchUnPaired(it) }
        }

        override fun onErrorHandled(e: Throwable?) {
            super.onErrorHandled(e)
            viewModel.deviceStatusData.postValue(null)
        }
    }
}
