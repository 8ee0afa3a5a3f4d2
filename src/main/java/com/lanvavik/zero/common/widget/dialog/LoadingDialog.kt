/*
 * Delays and throttles a loading dialog: show waits SHOW_DELAY_MS before the window appears, and
 * once it is visible, hide or dismiss keep it up for at least MIN_SHOW_TIME_MS. Public calls are
 * synchronized on the instance and only post handler messages. onMessage holds the same lock and
 * performs the real super.show, hide or dismiss. pendingShow and showStartTime carry state between
 * a call and its queued message, and subclasses add their own message codes to onMessage.
 */
package com.lanvavik.zero.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.widget.TextView
import androidx.annotation.CallSuper
import com.lanvavik.zero.common.R

open class LoadingDialog :
    CustomDialog<CustomDialog.PreviewBuilder<LoadingDialog>, LoadingDialog> {

    /**
     * Set when SHOW_DIALOG really runs and reset to 0 by show, so a dismiss after a repeated show
     * measures a large gap since boot and gets no delay.
     */
    @Volatile
    private var showStartTime: Long = 0L

    /**
     * True from show until hide or dismiss, covering the SHOW_DELAY_MS window before the dialog is
     * visible.
     */
    @Volatile
    private var pendingShow = false

    private var text : CharSequence? = null

    @JvmOverloads
    constructor(
        context: Context,
        text: CharSequence? = null,
        block: (CustomDialog.BaseBuilder<CustomDialog.PreviewBuilder<LoadingDialog>, LoadingDialog>.() -> Unit)? = null
    ) : super(context, loadingBuilder().apply { block?.invoke(this) }) {
        this.text = text
    }

    protected constructor(
        context: Context,
        text: CharSequence? = null,
        dialogBuilder: CustomDialog.BaseBuilder<CustomDialog.PreviewBuilder<LoadingDialog>, LoadingDialog>
    ) : super(context, dialogBuilder) {
        this.text = text
    }

    @CallSuper
    protected override fun onMessage(msg: Message) {
        when (msg.what) {
            SHOW_DIALOG -> synchronized(this) {
                this.showStartTime = SystemClock.elapsedRealtime()
                super.show()
            }
            HIDE_DIALOG -> synchronized(this) {
                super.hide()
            }
            DISMISS_DIALOG -> synchronized(this) {
                super.dismiss()
            }
            WHAT_UPDATE_TEXT -> {
                (msg.obj as CharSequence).let {
                    // Kept so that onCreate can apply it if the text view is not built yet.
                    text = it
                    findViewById<TextView>(R.id.loading_content)?.also { it.text = text }
                }
            }
        }
    }

    protected fun isMainThread() : Boolean =  Looper.myLooper() == Looper.getMainLooper()

    /**
     * 调用show时可能实际并没有显示dialog
     */
    @Synchronized
    override fun show() {
        pendingShow = true
        showStartTime = 0L
        // Clears every queued message, so a pending hide or dismiss, and any queued text or
        // progress update, is dropped before the new show.
        handler.removeCallbacksAndMessages(null)
        val message = handler.obtainMessage(SHOW_DIALOG)
        postDelayedMessage(message, SHOW_DELAY_MS)
    }

    @Synchronized
    override fun hide() {
        // Cleared first so that the isShowing check below reflects only the real window, not a
        // queued show.
        pendingShow = false
        if (isShowing) {
            //计算需要delay的时间
            val currTime = SystemClock.elapsedRealtime()
            val delayTime = if (currTime - showStartTime >= MIN_SHOW_TIME_MS) {
                0L
            } else {
                // Example: shown at 1000 ms and hidden at 1200 ms gives a delay of 500 - 200 = 300
                // ms.
                MIN_SHOW_TIME_MS - (currTime - showStartTime)
            }
            val message = handler.obtainMessage(HIDE_DIALOG)
            postDelayedMessage(message, delayTime)
        }

        //移除执行的show任务
        handler.removeMessages(SHOW_DIALOG)
    }

    @Synchronized
    override fun dismiss() {
        pendingShow = false
        if (isShowing) {
            //计算需要delay的时间
            val currTime = SystemClock.elapsedRealtime()
            val delayTime = if (currTime - showStartTime >= MIN_SHOW_TIME_MS) {
                0L
            } else {
                MIN_SHOW_TIME_MS - (currTime - showStartTime)
            }
            val message = handler.obtainMessage(DISMISS_DIALOG)
            postDelayedMessage(message, delayTime)
        }

        //移除执行的show任务
        handler.removeMessages(SHOW_DIALOG)
    }

    protected fun postDelayedMessage(message: Message, delayMillis: Long) {
        // Once the activity is gone, messages are dropped rather than queued.
        if (!isActivityAlive){
            return
        }
        handler.sendMessageDelayed(message, delayMillis)
    }

    @Synchronized
    /**
     * 如果存在队列任务也视为当前dialog正在显示
     */
    override fun isShowing(): Boolean = super.isShowing || pendingShow

    protected fun postMessage(message: Message) {
        if (!isActivityAlive) {
            return
        }
        // On the main thread the message is handled inline and never enters the queue.
        if (isMainThread()) {
            onMessage(message)
        } else {
            handler.sendMessage(message)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops delayed show, hide or dismiss messages from firing after the window is gone.
        handler.removeCallbacksAndMessages(null)
    }

    fun updateText(text : CharSequence) {
        postMessage(handler.obtainMessage(WHAT_UPDATE_TEXT, text))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val textView = findViewById<TextView>(R.id.loading_content)
        text?.let {
            textView?.text = it
        }
    }

    companion object {
        internal const val SHOW_DIALOG = 0x01
        internal const val HIDE_DIALOG = 0x02
        internal const val DISMISS_DIALOG = 0x03
        const val WHAT_UPDATE_TEXT = 0x10
        const val SHOW_DELAY_MS = 100L
        const val MIN_SHOW_TIME_MS = 500L
    }
}
