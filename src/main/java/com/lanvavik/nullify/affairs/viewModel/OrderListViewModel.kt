/*
 * Loads in-process orders for one service type and submits order numbers for cancellation,
 * exposing each outcome as read-only LiveData. Requests run on the IO scheduler and deliver on the
 * main thread to a nested observer. A CompositeDisposable tracks them and is disposed in
 * onCleared. Each observer posts the server response on success and null on a handled error, so
 * the two LiveData streams update independently.
 */
package com.lanvavik.nullify.affairs.viewModel

import android.app.Activity
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvavik.nullify.entity.AllServicePagination
import com.lanvavik.nullify.entity.OrderStatusFilter
import com.lanvavik.nullify.entity.ServiceType
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.http.NullifyServiceHolder
import com.lanvavik.nullify.progress.ApiErrorObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class OrderListViewModel(application: Application) : AndroidViewModel(application) {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the raw pagination object, which is not wrapped in BaseResp the way the cancel result
     * is.
     */
    private val paginationData = MutableLiveData<AllServicePagination>()
    private val resultData = MutableLiveData<BaseResp<Any>>()

    val result: LiveData<BaseResp<Any>>
        get() = resultData

    val pagination: LiveData<AllServicePagination>
        get() = paginationData

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * Only the IN_PROCESS state filter is requested, and the service type supplies the commodity
     * type.
     */
    fun loadOrders(activity: Activity, serviceType: ServiceType) {
        val disposable = NullifyServiceHolder.nullifyService
            .getOrdersByState(
                commodityType = serviceType.type,
                orderState = OrderStatusFilter.IN_PROCESS.status
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(PaginationObserver(activity, this))
        compositeDisposable.add(disposable)
    }

    /**
     * orderNumbers is sent unchanged under the single key "orderNumbers". Any joining of several
     * numbers has to happen in the caller.
     */
    fun submitOrderNumbers(
        activity: ComponentActivity,
        orderNumbers: String
    ) {
        val disposable = NullifyServiceHolder.nullifyService
            .cancelService(
                hashMapOf<String, Any>("orderNumbers" to orderNumbers)
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(OrderResultObserver(activity, this))
        compositeDisposable.add(disposable)
    }

    class PaginationObserver(
        activity: Activity,
        private val viewModel: OrderListViewModel
    ) : ApiErrorObserver<AllServicePagination>(activity) {

        override fun onNext(t: AllServicePagination) {
            viewModel.paginationData.postValue(t)
        }

        /**
         * Posting null replaces the last page, so observers need to check for null before reading
         * it.
         */
        override fun onErrorHandled(e: Throwable?) {
            super.onErrorHandled(e)
            viewModel.paginationData.postValue(null)
        }
    }

    class OrderResultObserver(
        activity: ComponentActivity,
        private val viewModel: OrderListViewModel
    ) : ApiErrorObserver<BaseResp<Any>>(activity) {

        override fun onNext(t: BaseResp<Any>) {
            viewModel.resultData.postValue(t)
        }

        override fun onErrorHandled(e: Throwable?) {
            super.onErrorHandled(e)
            viewModel.resultData.postValue(null)
        }
    }
}
