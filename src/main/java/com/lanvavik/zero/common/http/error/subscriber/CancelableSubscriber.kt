/*
 * Tracks whether an Rx subscriber has finished, reports an unsubscribe before completion as an
 * error, and installs a global Rx hook that maps network exceptions to readable messages. The
 * companion's initializer registers the hook, which wraps every observable start. When the
 * subscriber behind the SafeSubscriber is a CancelableSubscriber, an ErrorMappingSubscriber is
 * placed between the source and that subscriber. onCompleted and onError set the finished flag
 * that the cancel callback checks, so subclasses overriding them must call super.
 */
package com.lanvavik.zero.common.http.error.subscriber

import androidx.annotation.CallSuper
import com.google.gson.stream.MalformedJsonException
import com.google.gson.JsonSyntaxException
import com.lanvavik.zero.common.R
import com.lanvavik.zero.common.util.getString2
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException
import rx.Observable
import rx.Subscriber
import rx.observers.SafeSubscriber
import rx.plugins.RxJavaHooks
import rx.subscriptions.Subscriptions
import v1.AppException

/**
 * HTTP 请求管理
 * 1、对网络错误进行统一处理
 * 2、对取消的请求回调onError
 * 3、增加请求结束状态标识
 */
open class CancelableSubscriber<T> : Subscriber<T>() {
    // 完成状态
    private val finished = AtomicBoolean(false)

    /**
     * Unsubscribing runs onCancel, which does nothing after onCompleted or onError because
     * finished is already set.
     */
    init {
        add(Subscriptions.create { onCancel(this) })
    }

    companion object {
        /**
         * Runs once, when the class is first initialized, and replaces the process-wide observable
         * start hook; observables started before that are not wrapped.
         */
        init {
            RxJavaHooks.setOnObservableStart { observable, operator ->
                wrapOnSubscribe(observable, operator)
            }
        }

        /**
         * 管理可取消订阅的事件
         */
        private fun onCancel(sub: CancelableSubscriber<*>) {
            // Canceling an unfinished request calls onError with an IllegalAccessException, so
            // subclasses receive cancellation through their error path.
            if (!sub.finished.get()) {
                sub.onError(IllegalAccessException("request canceled!"))
            }
        }

        private fun wrapOnSubscribe(
            observable: Observable<*>,
            operator: Observable.OnSubscribe<Any?>
        ): Observable.OnSubscribe<Any?> {
            return Observable.OnSubscribe<Any?> { n ->
                applyOperator(
                    operator,
                    n
                )
            }
        }

        private fun applyOperator(operator: Observable.OnSubscribe<Any?>, n: Subscriber<in Any?>) {
            // subscribe wraps callers in SafeSubscriber, so the real subscriber is read from
            // actual; any other subscriber runs the source unchanged.
            if (n is SafeSubscriber<*> && n.actual is CancelableSubscriber<*>) {
                @Suppress("UNCHECKED_CAST")
                val sub = n.actual as Subscriber<in Any?>
                // The mapper forwards items and completion to the caller and translates errors
                // before passing them on.
                val eSubscriber: CancelableSubscriber<Any?> = ErrorMappingSubscriber<Any?>(sub)
                // The caller already gets its own cancel callback, so the wrapper stops silently.
                sub.add(Subscriptions.create {
                    eSubscriber.finished.set(true)
                    eSubscriber.unsubscribe()
                })
                // The mapper is wrapped in a new SafeSubscriber, as a normal subscribe would do,
                // so it sees at most one terminal event.
                operator.call(SafeSubscriber(eSubscriber))
            } else {
                try {
                    // Exceptions thrown while starting the source are routed to the subscriber's
                    // onError instead of escaping.
                    operator.call(n)
                } catch (e: Exception) {
                    n.onError(e)
                }
            }
        }
    }

    /**
     * Items are ignored by default; subclasses override this to consume them.
     */
    override fun onNext(o: T) {}

    @CallSuper
    override fun onCompleted() {
        // compareAndSet leaves the flag true once set, marking the request finished for onCancel.
        finished.compareAndSet(false, true)
    }

    @CallSuper
    override fun onError(e: Throwable?) {
        // Errors also count as finished, so a later unsubscribe does not report a cancel.
        finished.compareAndSet(false, true)
    }

    /**
     * 请求订阅发生错误时,将异常信息返回给用户
     */
    private class ErrorMappingSubscriber<T>(private val delegate: Subscriber<in Any?>) :
        CancelableSubscriber<T>() {
        override fun onCompleted() {
            super.onCompleted()
            delegate.onCompleted()
        }

        /**
         * Each error is mapped to a localized message and sent on as Exception(message, cause).
         * HTTP errors bound for an ErrorResponseSubscriber, and any AppException, pass through
         * unchanged.
         */
        override fun onError(e: Throwable?) {
            super.onError(e)
            e?.printStackTrace()
            val errorMsg: String
            when (e) {
                is UnknownHostException, is ConnectException -> {
                    //主要判断网络环境
                    errorMsg = getString2(R.string.error_no_network)
                }

                is JsonSyntaxException, is MalformedJsonException -> {
                    errorMsg = getString2(R.string.network_or_server_error)
                }

                is SocketException -> {
                    // ConnectException is also a SocketException, but the earlier branch catches
                    // it first, so it shows the no-network text.
                    errorMsg = getString2(R.string.error_server_connect_fail)
                }

                is SocketTimeoutException -> {
                    errorMsg = getString2(R.string.error_server_connect_timeout)
                }

                is SSLHandshakeException -> {
                    errorMsg = getString2(R.string.network_security_risks)
                }

                is HttpException -> {
                    // An ErrorResponseSubscriber gets the raw HttpException so it can build its
                    // own error response.
                    if (delegate is ErrorResponseSubscriber<*>) {
                        (delegate as ErrorResponseSubscriber<*>).onError(e)
                        return
                    } else {
                        when (e.code()) {
                            // 401 and 452 also lie in 400..499 but match first, so they map to an
                            // empty message, and BaseResponseSubscriber then shows no toast.
                            401, 452 -> {
                                errorMsg = ""
                            }

                            in 400..499 -> {
                                errorMsg = getString2(R.string.check_your_network_connection)
                            }

                            else -> {
                                errorMsg = getString2(R.string.error_server_error)
                            }
                        }
                    }
                }

                is AppException -> {
                    // AppException reaches the caller unwrapped, keeping its own message.
                    delegate.onError(e)
                    return
                }

                else -> {
                    errorMsg = getString2(R.string.unknown_server_error)
                }
            }
            // The original exception stays available as the cause.
            delegate.onError(Exception(errorMsg, e))
        }

        override fun onNext(o: T) {
            super.onNext(o)
            delegate.onNext(o)
        }
    }
}
