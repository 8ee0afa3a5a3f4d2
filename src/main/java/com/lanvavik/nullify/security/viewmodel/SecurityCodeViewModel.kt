/*
 * Sends and checks an SMS code for a user's country code and mobile number, using the same role,
 * categoryType and category values in both requests. sendCode goes through
 * CaptchaDialog.sendCaptchaCode, and verifyCode calls checkSmsCodeV31 with the entered checkCode
 * added. Both run on io, deliver on the main thread and post to their own LiveData through a
 * nested observer. Both subscriptions go into one CompositeDisposable that onCleared disposes.
 */
package com.lanvavik.nullify.security.viewmodel

import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvavik.nullify.R
import com.lanvavik.nullify.captcha.CaptchaDialog
import com.lanvavik.nullify.entity.User
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.http.NullifyServiceHolder
import com.lanvavik.nullify.progress.ApiErrorObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class SecurityCodeViewModel(application: Application) : AndroidViewModel(application) {

	private val disposables = CompositeDisposable()

	private var sendResult = MutableLiveData<BaseResp<Any>>()
	private var verifyResult = MutableLiveData<BaseResp<Any>>()

	override fun onCleared() {
		super.onCleared()
		disposables.dispose()
	}

	/**
	 * ApiErrorObserver's error handling runs first through super, and then verifyResult is reset
	 * to null so observers can see the failure.
	 */
	class VerifyCodeObserver(
			private val activity: Activity,
			private val viewModel: SecurityCodeViewModel
	) : ApiErrorObserver<BaseResp<Any>>(activity) {
		override fun onErrorHandled(e: Throwable?) {
			super.onErrorHandled(e)
			viewModel.clearVerifyResult()
		}

		override fun onNext(resp: BaseResp<Any>) {
			viewModel.verifyResult.value = resp
		}
	}

	fun verifyCode(activity: Activity, user: User, code: String) {
		// Same map as sendCode's except for the added checkCode entry.
		val paramsMap = hashMapOf<String, Any>(
				"cc" to user.countryCode,
				"mobile" to user.mobile,
				"role" to "ROLE_PATIENT",
				"categoryType" to 14,
				"category" to 75,
				"checkCode" to code
		)
		val disposable = NullifyServiceHolder.nullifyService
				.checkSmsCodeV31(paramsMap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(VerifyCodeObserver(activity, this))
		disposables.add(disposable)
	}

	fun getSendResult(): LiveData<BaseResp<Any>> {
		return sendResult
	}

	class SendCodeObserver(
			private val activity: Activity,
			private val viewModel: SecurityCodeViewModel
	) : ApiErrorObserver<BaseResp<Any>>(activity) {

		override fun onErrorHandled(e: Throwable?) {
			super.onErrorHandled(e)
			// An HTTP failure becomes a response that carries the status code, so a 500 reply
			// gives sendResult a BaseResp with code 500; any other error posts null.
			when (e) {
				is HttpException -> {
					viewModel.sendResult.value = BaseResp<Any>().apply {
						code = e.code()
					}
				}
				else -> {
					viewModel.sendResult.value = null
				}
			}
		}

		override fun onNext(resp: BaseResp<Any>) {
			// The toast appears before the response is posted, whatever code the response carries.
			Toast.makeText(viewModel.getApplication<Application>(), R.string.security_otp_sent, Toast.LENGTH_SHORT).show()
			viewModel.sendResult.value = resp
		}
	}

	fun sendCode(activity: Activity, user: User) {
		val paramsMap = hashMapOf<String, Any>(
				"cc" to user.countryCode,
				"mobile" to user.mobile,
				"role" to "ROLE_PATIENT",
				"categoryType" to 14,
				"category" to 75
		)
		val disposable = CaptchaDialog.sendCaptchaCode(activity, user.mobile, paramsMap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(SendCodeObserver(activity, this))
		disposables.add(disposable)
	}

	fun getVerifyResult(): LiveData<BaseResp<Any>> {
		return verifyResult
	}

	/**
	 * VerifyCodeObserver calls this on error, and the screen can call it to reset the value after
	 * reading it.
	 */
	fun clearVerifyResult() {
		verifyResult.value = null
	}
}
