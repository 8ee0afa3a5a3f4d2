/*
 * Sends getOrderIrreversible on the io scheduler each time requestReset is called and posts the
 * result to resetResult on the main thread. On error it posts null and shows a short toast with
 * the error message, if there is one. onCleared disposes the Disposable kept from onSubscribe, and
 * clearResetResult lets the screen reset the value after reading it.
 */
package com.lanvavik.nullify.security.viewmodel

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.http.NullifyServiceHolder
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ResetViewModel(application: Application) : AndroidViewModel(application) {

	/**
	 * Holds only the latest request's Disposable, which setSubscription sets from onSubscribe.
	 */
	private var subscription: Disposable? = null
	private var resetResult = MutableLiveData<BaseResp<Any>>()

	override fun onCleared() {
		super.onCleared()
		subscription?.dispose()
	}

	fun getSubscription(): Disposable? = subscription

	fun getResetResult(): LiveData<BaseResp<Any>> = resetResult

	fun clearResetResult() {
		resetResult.value = null
	}

	fun requestReset() {
		NullifyServiceHolder.nullifyService.getOrderIrreversible()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : SingleObserver<BaseResp<Any>> {

					override fun onSuccess(t: BaseResp<Any>) {
						resetResult.value = t
					}

					override fun onSubscribe(d: Disposable) {
						setSubscription(d)
					}

					override fun onError(e: Throwable) {
						resetResult.value = null
						// A null or blank message skips the toast; the toast uses the application
						// context, so no Activity is needed.
						if (!e.message.isNullOrBlank()) {
							Toast.makeText(
									getApplication<Application>(),
									e.message,
									Toast.LENGTH_SHORT
							).show()
						}
					}
				})
	}

	fun setSubscription(subscription: Disposable?) {
		this.subscription = subscription
	}
}
