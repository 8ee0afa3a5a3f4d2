/*
 * Loads the services statistic on the io scheduler and delivers it on the main thread to
 * ServicesStatisticObserver, which stores the response in statisticResult, or null after an error.
 * Each loadStatistic call adds its subscription to one CompositeDisposable that onCleared
 * disposes. Repeated calls can therefore overlap, and the last one to finish sets the value.
 */
package com.lanvavik.nullify.security.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvavik.nullify.entity.ServicesStatistic
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.http.NullifyServiceHolder
import com.lanvavik.nullify.progress.ApiErrorObserver
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ServicesStatisticViewModel(application: Application) : AndroidViewModel(application) {

	private val disposables = CompositeDisposable()

	private var statisticResult = MutableLiveData<BaseResp<ServicesStatistic>>()

	/**
	 * PendingAffairViewModel makes the same request, but here the response is passed on without
	 * checks, non-200 codes included.
	 */
	private fun fetchStatistic(): Flowable<BaseResp<ServicesStatistic>> = NullifyServiceHolder.nullifyService.getServicesStatistic()

	class ServicesStatisticObserver(
			private val activity: Activity,
			private val viewModel: ServicesStatisticViewModel
	) : ApiErrorObserver<BaseResp<ServicesStatistic>>(activity) {

		override fun onErrorHandled(e: Throwable?) {
			super.onErrorHandled(e)
			// Null tells observers of getStatisticResult that the load failed; ApiErrorObserver's
			// own handling runs first.
			viewModel.statisticResult.value = null
		}

		override fun onNext(resp: BaseResp<ServicesStatistic>) {
			viewModel.statisticResult.value = resp
		}
	}

	override fun onCleared() {
		super.onCleared()
		disposables.dispose()
	}

	fun getStatisticResult(): LiveData<BaseResp<ServicesStatistic>> {
		return statisticResult
	}

	fun loadStatistic(activity: Activity) {
		val disposable = fetchStatistic()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(ServicesStatisticObserver(activity, this))
		disposables.add(disposable)
	}
}
