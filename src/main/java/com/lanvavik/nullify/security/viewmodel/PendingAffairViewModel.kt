/*
 * Fetches the services statistic and, if it lists pending affairs that pass both filters,
 * publishes a response with code 999 instead of calling commitLogoff for the current user;
 * otherwise it sends that request and publishes the reply. loadPendingAffairs chains the two calls
 * with flatMap and delivers the result to PendingAffairObserver, which writes pendingResult.
 * onCleared disposes the CompositeDisposable that holds every subscription.
 */
package com.lanvavik.nullify.security.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvavik.nullify.NullifyManager
import com.lanvavik.nullify.entity.ServicesStatistic
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.http.NullifyServiceHolder
import com.lanvavik.nullify.progress.ApiErrorObserver
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PendingAffairViewModel(application: Application) : AndroidViewModel(application) {

	/**
	 * Holds each loadPendingAffairs subscription so onCleared can cancel all in-flight requests at
	 * once; anything added after dispose is disposed immediately.
	 */
	private val disposables = CompositeDisposable()

	/**
	 * Holds the last response, either the 999 shortcut or the commitLogoff reply, or null after an
	 * error.
	 */
	private var pendingResult = MutableLiveData<BaseResp<Any>>()

	override fun onCleared() {
		super.onCleared()
		disposables.dispose()
	}

	/**
	 * The request is built only when flatMap calls this, after the statistic has arrived, so it
	 * reads the user at that moment.
	 */
	private fun requestAffairs(): Flowable<BaseResp<Any>> = NullifyManager.user
			.let {
				NullifyServiceHolder.nullifyService.commitLogoff(
						it.lanvavikId.toString(),
						hashMapOf("role" to "ROLE_PATIENT")
				)
			}

	private fun fetchStatistic(): Flowable<BaseResp<ServicesStatistic>> = NullifyServiceHolder.nullifyService.getServicesStatistic()

	// Code 999 reports that pending affairs are still open
	private fun checkPending(
			viewModel: PendingAffairViewModel,
			resp: BaseResp<ServicesStatistic>
	): Flowable<BaseResp<Any>> = if (resp.code == 200) {
		// Example: if one entry in a three-entry pendingList passes both filters, the result is
		// code 999 with no second call; if none pass, or pendingList or data is null, the chain
		// falls through to requestAffairs.
		resp.data?.pendingList
				?.filter { it.isAffairNotZero() }
				?.filter { it.isNotMedicineOrPrescriptionKey() }
				?.takeIf { it.isNotEmpty() }
				?.let { Flowable.just(BaseResp<Any>().apply { code = 999 }) }
				?: viewModel.requestAffairs()
	} else {
		// A non-200 statistic code becomes an error, so the observer treats it like a failed
		// request.
		Flowable.error(RuntimeException())
	}

	class PendingAffairObserver(
			private val activity: Activity,
			private val viewModel: PendingAffairViewModel
	) : ApiErrorObserver<BaseResp<Any>>(activity) {

		override fun onErrorHandled(e: Throwable?) {
			super.onErrorHandled(e)
			viewModel.pendingResult.value = null
		}

		override fun onNext(resp: BaseResp<Any>) {
			viewModel.pendingResult.value = resp
		}

	}

	fun loadPendingAffairs(activity: Activity) {
		// flatMap makes the second request wait for the first; observeOn moves delivery to the
		// main thread, where LiveData.value must be set.
		val disposable = fetchStatistic()
				.flatMap { checkPending(this@PendingAffairViewModel, it) }
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(PendingAffairObserver(activity, this))
		disposables.add(disposable)
	}

	fun getPendingResult(): LiveData<BaseResp<Any>> {
		return pendingResult
	}
}
