/*
 * A subscriber that opens a LoadingDialog in onStart and closes it in onComplete. onError and
 * onNext are left to subclasses, which close the dialog through dismissProgress.
 */
package com.lanvavik.nullify.progress

import android.content.Context
import io.reactivex.subscribers.DisposableSubscriber

/**
 * Shows a LoadingDialog from subscription until the request completes or fails. Cancelling the
 * dialog, where cancelable, disposes the request. reqsId names the request.
 */
abstract class ProgressObserver<T : Any> @JvmOverloads constructor(
    context: Context?,
    val reqsId: String?,
    private val cancelable: Boolean = false,
    private val cancelOnTouchOutside: Boolean = false
) : DisposableSubscriber<T>() {
    /**
     * The !! throws NullPointerException during construction when the context is null, even though
     * the parameter type allows null.
     */
    protected val context: Context = context!!
    private var progress: LoadingDialog? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, cancelable: Boolean) : this(context, null, cancelable)
    constructor(context: Context?, cancelable: Boolean, cancelOnTouchOutside: Boolean) :
        this(context, null, cancelable, cancelOnTouchOutside)

    override fun onStart() {
        super.onStart()
        progress = LoadingDialog(context).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelOnTouchOutside)
            // Cancelling disposes the subscription, so no onComplete or onError follows for this
            // request.
            setOnCancelListener { dispose() }
            show()
        }
    }

    override fun onComplete() {
        dismissProgress()
    }

    fun dismissProgress() {
        progress?.dismiss()
        // Clearing the field makes repeated calls do nothing.
        progress = null
    }
}
