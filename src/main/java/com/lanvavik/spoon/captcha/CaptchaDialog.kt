/*
 * Shows a WebView captcha dialog and turns its result into a reactive stream that gates sending an
 * SMS code. sendCode first asks the server whether smart verification is on for the phone. If it
 * is, a Flowable wraps a CaptchaDialog, whose subscribe shows the dialog and loads the captcha
 * page. It then emits the page's JSON result parsed into a map and completes. That map is stored
 * under "signatureVerify" in the send parameters before the verify request; otherwise the plain
 * send request is made.
 */
package com.lanvavik.spoon.captcha

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.lanvavik.spoon.App
import com.lanvavik.spoon.BuildConfig
import com.lanvavik.spoon.R
import com.lanvavik.spoon.api.BaseResponse
import com.lanvavik.spoon.api.getApiService
import com.lanvavik.zero.common.util.PreferenceUtils
import io.reactivex.Flowable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

class CaptchaDialog private constructor(private val activity: Activity) :
    ObservableSource<Map<String, Any>>, Publisher<Map<String, Any>> {

    @SuppressLint("ClickableViewAccessibility")
    override fun subscribe(subscriber: Subscriber<in Map<String, Any>>) {
        // Demand and cancellation are not tracked here; the dialog's listeners alone decide when
        // onNext and onComplete fire.
        subscriber.onSubscribe(object : Subscription {
            override fun request(n: Long) {}
            override fun cancel() {}
        })
        val dialog = AlertDialog.Builder(activity)
            .setView(R.layout.layout_captcha_dialog)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                // Cancelling completes the stream without an item, so the downstream flatMap makes
                // no verify request.
                setOnCancelListener { subscriber.onComplete() }
                // Views are looked up once the dialog is showing, because the layout given to
                // setView is not inflated before then.
                setOnShowListener {
                    findViewById<AppCompatImageView>(R.id.cancel).setOnClickListener { view ->
                        subscriber.onComplete()
                        dismiss()
                    }
                    findViewById<WebView>(R.id.web_container).apply {
                        isVerticalScrollBarEnabled = false
                        isHorizontalScrollBarEnabled = false
                        isScrollContainer = false
                        settings.javaScriptEnabled = true
                        // The page calls this under the "lanvavik" name; emitting, completing and
                        // then dismissing yields at most one result per dialog.
                        addJavascriptInterface(Callback { data ->
                            subscriber.onNext(data.fromJson<Map<String, Any>>())
                            subscriber.onComplete()
                            dismiss()
                        }, "lanvavik")
                        clearCache(true)
                        // Non-release builds take the text before the first "-" of the stored
                        // "selected_env" preference as the host prefix; the default "app-test2"
                        // gives "app".
                        val url = if (BuildConfig.BUILD_TYPE == "release") "https://h5.webhost.example/"
                        else "https://h5-${PreferenceUtils.getString(App.instance, "selected_env", "app-test2")
                            .split("-").firstOrNull() ?: "app"}.webhost.example/"
                        loadUrl("${url}views/APP/captcha/index.html")
                    }
                }
            }
        dialog.show()
        val window = dialog.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
    }

    override fun subscribe(observer: Observer<in Map<String, Any>>) {
        AlertDialog.Builder(activity).setView(R.layout.layout_captcha_dialog)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                setOnShowListener {
                    findViewById<FrameLayout>(R.id.cancel).setOnClickListener { view ->
                        observer.onComplete()
                        dismiss()
                    }
                    findViewById<View>(R.id.container).apply {

                    }
                }
            }
            .show()
    }

    companion object {
        /**
         * The context must be an Activity or a Fragment, because the dialog needs an Activity;
         * anything else throws before any request is made.
         */
        fun sendCode(
            context: Any,
            phone: String,
            sendCodeParam: MutableMap<String, Any>
        ): Flowable<BaseResponse<Any>> {
            val activity = when (context) {
                is Activity -> context
                is Fragment -> context.requireActivity()
                else -> throw Exception("验证码需要使用activity的上下文")
            }
            return getApiService().getSmsVerificationSwitch(phone)
                .flatMap {
                    // Only code 200 together with data true triggers the captcha; any other code,
                    // or data that is false or null, sends the SMS directly.
                    if (it.code == 200 && it.data == true) {
                        // 如果打开了智能验证，先进行一次智能验证
                        Thread.sleep(100)
                        // Subscribing on the main thread lets the dialog be built on the UI
                        // thread, and observeOn moves the verify request onto the IO scheduler.
                        // The result is written into the caller's own sendCodeParam map.
                        Flowable.fromPublisher(CaptchaDialog(activity))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(Schedulers.io())
                            .flatMap { result ->
                                sendCodeParam["signatureVerify"] = result
                                // 验证成功后调用服务端发送验证码
                                getApiService().verifySecureSmsCode(sendCodeParam)
                            }
                    } else {
                        // 智能验证未打开，调用服务端发送短信
                        getApiService().sendSmsCode(sendCodeParam)
                    }
                }
        }
    }
}
