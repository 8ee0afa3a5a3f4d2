/*
 * Shows a dialog that hosts a web slide captcha and gives its result as a one-shot stream holding
 * one map. sendCaptchaCode first asks the server whether the captcha switch is on. If it is, the
 * method subscribes to a new dialog on the main thread. The captcha page's JSON is parsed into a
 * map and added to the SMS parameters as signatureVerify, and the secure send request then runs on
 * the io scheduler. Cancelling the dialog or tapping its cancel view completes the stream with no
 * value, so no send request follows. The Observer path only shows the dialog with a cancel handler
 * and never loads the captcha page.
 */
package com.lanvavik.nullify.captcha

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.lanvavik.nullify.NullifyManager
import com.lanvavik.nullify.R
import com.lanvavik.nullify.http.BaseResp
import com.lanvavik.nullify.http.NullifyServiceHolder
import com.lanvavik.nullify.util.JsonUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

class CaptchaDialog private constructor(private val activity: Activity) : ObservableSource<Map<String, Any?>>,
    Publisher<Map<String, Any?>> {


    /**
     * Used only by the Observer path: it wires the cancel view so that the observer completes and
     * the dialog closes.
     */
    private fun setupCancelButton(
        dialog: AlertDialog,
        observer: Observer<in Map<String, Any?>>,
        di: DialogInterface
    ) {
        dialog.findViewById<FrameLayout>(R.id.cancel)
            .setOnClickListener { clickedView -> onObserverCancelClick(observer, dialog, clickedView) }
        dialog.findViewById<View>(R.id.container)
    }

    private fun onObserverCancelClick(
        observer: Observer<in Map<String, Any?>>,
        dialog: AlertDialog,
        view: View
    ) {
        // Completing without onNext means a cancel gives an empty stream, not an error.
        observer.onComplete()
        dialog.dismiss()
    }

    private fun setupWebCaptcha(
        dialog: AlertDialog,
        subscriber: Subscriber<in Map<String, Any?>>,
        di: DialogInterface
    ) {
        dialog.findViewById<AppCompatImageView>(R.id.cancel)
            .setOnClickListener { clickedView ->
                onSubscriberCancelClick(subscriber, dialog, clickedView)
            }
        // This lookup runs inside the show listener because the dialog's inflated views only exist
        // once show() has run.
        val view = dialog.findViewById<WebView>(R.id.web_container)
        view.setVerticalScrollBarEnabled(false)
        view.setHorizontalScrollBarEnabled(false)
        view.setScrollContainer(false)
        // JavaScript must be on for the page to reach the bridge added below.
        view.getSettings().setJavaScriptEnabled(true)
        // The page reaches this through the name "lanvavik". It parses the JSON into a map, emits it
        // once, completes, then closes the dialog.
        view.addJavascriptInterface(Callback { json ->
            subscriber.onNext(JsonUtil.fromJson(json, MutableMap::class.java))
            subscriber.onComplete()
            dialog.dismiss()
        }, "lanvavik")
        // Clears the cache so that the captcha page is fetched fresh each time a dialog opens.
        view.clearCache(true)
        val sb = StringBuilder()
        // Picks the host from the env. With env "app" the base host is used. Any other env, for
        // example "test", is spliced in to give the host h5-test.
        sb.append(
            if ("app" == NullifyManager.env) {
                "https://h5.service.example/"
            } else {
                "https://h5-" + NullifyManager.env + ".service.example/"
            }
        )
        sb.append("views/APP/captcha/index.html")
        val url = sb.toString()
        view.loadUrl(url)
    }

    private fun onSubscriberCancelClick(
        subscriber: Subscriber<in Map<String, Any?>>,
        dialog: AlertDialog,
        view: View
    ) {
        // Completes with no value, so the flatMap in sendCaptchaCode never reaches
        // checkSecureSmsCode.
        subscriber.onComplete()
        dialog.dismiss()
    }

    override fun subscribe(observer: Observer<in Map<String, Any?>>) {
        val dialog = AlertDialog.Builder(activity)
            .setView(R.layout.layout_captcha_dialog)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener { di -> setupCancelButton(dialog, observer, di) }
        dialog.show()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun subscribe(subscriber: Subscriber<in Map<String, Any?>>) {
        // This Subscription does nothing. The result is emitted whether or not it was requested,
        // and cancelling the stream does not close the dialog.
        subscriber.onSubscribe(object : Subscription {
            override fun request(n: Long) {}
            override fun cancel() {}
        })
        val dialog = AlertDialog.Builder(activity)
            .setView(R.layout.layout_captcha_dialog)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        // A back-press cancel completes the stream the same way the cancel view does, since
        // outside touches are disabled.
        dialog.setOnCancelListener { subscriber.onComplete() }
        dialog.setOnShowListener(DialogInterface.OnShowListener { di ->
            setupWebCaptcha(
                dialog,
                subscriber,
                di
            )
        })
        dialog.show()
        // Once the dialog is showing, its window is set to match-parent width (-1) and
        // wrap-content height (-2) and given the bottom-sheet animation.
        dialog.getWindow()?.setLayout(-1, -2)
        dialog.getWindow()?.setWindowAnimations(
            com.google.android.material.R.style.Animation_Design_BottomSheetDialog
        )
    }

    companion object CaptchaCompanion {
        /**
         * 短信验证码发送
         *
         * @param context       Activity或Fragment
         * @param phone         手机号
         * @param sendCodeParam 发送短信验证码参数
         */
        fun sendCaptchaCode(
            context: Any,
            phone: String,
            sendCodeParam: MutableMap<String, Any>
        ): Flowable<BaseResp<Any>> {
            // A dialog needs an Activity. A Fragment is resolved through requireActivity, and any
            // other object throws before any request is made.
            val activity: Activity = when (context) {
                is Fragment -> context.requireActivity()
                is Activity -> context
                else -> throw Exception("验证码需要使用activity的上下文")
            }

            // Only code 200 with data exactly true shows the captcha. A null data or any other code goes
            // straight to the plain SMS request.
            return NullifyServiceHolder.nullifyService.getSmsVerificationSwitch(phone)
                .flatMap { resp ->
                    if (resp.code == 200 && resp.data == true) {
                        // 开关开启时先弹出滑动验证码，验证结果作为signatureVerify提交
                        Thread.sleep(100)
                        // Subscribing on the main thread creates and shows the dialog on the UI
                        // thread, and the signature and send request then move to io. apply
                        // changes the caller's map, so signatureVerify stays in sendCodeParam
                        // after the call.
                        Flowable.fromPublisher(CaptchaDialog(activity))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(Schedulers.io())
                            .flatMap { signature ->
                                NullifyServiceHolder.nullifyService
                                    .checkSecureSmsCode(
                                        sendCodeParam.apply { put("signatureVerify", signature) }
                                    )
                            }
                    } else {
                        NullifyServiceHolder.nullifyService.checkSmsCode(sendCodeParam)
                    }
                }
        }
    }
}
