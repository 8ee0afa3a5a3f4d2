/*
 * Shows a non-cancelable countdown in seconds, taken from the arguments, while the background
 * image pulses and spins. setupDialog starts an animator set and an Rx interval stream, and each
 * tick writes the remaining seconds into the text view. Reaching zero or an error runs
 * cancelAndNotify, which stops both and then calls the finish listener. A stream ended early by
 * view destruction only stops the animations.
 */
package com.lanvavik.spoon.ui.fragment.spoon.baseline

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanvavik.spoon.R
import com.lanvavik.zero.common.transformer.SchedulerTransformers
import com.lanvavik.zero.common.widget.dialog.BaseDialogFragment
import com.orhanobut.logger.Logger
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable
import rx.Subscriber
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 * 侧手时倒计时提示
 */

class CountDownDialog : BaseDialogFragment() {

    private lateinit var bgImageView: ImageView
    private lateinit var countTextView: TextView
    private lateinit var subscription: Subscription//计数subscription
    /**
     * Must be set before the countdown reaches zero or fails, because cancelAndNotify calls it
     * with no check; it always receives an empty string.
     */
    private lateinit var finishListener: (info: String,dialog:CountDownDialog) -> Unit//计时结束监听
    /**
     * Read from the arguments on first use, so the dialog must be built with newInstance or
     * requireArguments throws.
     */
    private val countdownTime: Int by lazy {
        requireArguments().getInt(COUNTDOWN_TIME_KEY)
    }
    /**
     * Holds the last value shown, so onCompleted can tell a countdown that reached 0 from one cut
     * short.
     */
    private var lastCount: Long? = null
    private var animatorSet: AnimatorSet? = null

    companion object {
        private const val COUNTDOWN_TIME_KEY = "countdown_time"

        @JvmStatic
        fun newInstance(countdownTime: Int) = CountDownDialog()
            .apply {
                arguments = Bundle().apply {
                    putInt(COUNTDOWN_TIME_KEY, countdownTime)
                }
            }
    }

    override fun getLayoutId(): Int {
        widthRatio = 0.8
        return R.layout.sp_dialog_count_down
    }

    fun setFinishListener(listener: (info: String,dialog:CountDownDialog) -> Unit) {
        this.finishListener = listener
    }

    /**
     * The views are looked up before startCountDown because its ticks write to countTextView.
     */
    override fun setupDialog(dialog: Dialog?) {
        dialog?.setCancelable(false)
        countTextView = dialog!!.findViewById(R.id.tv_count)
        bgImageView = dialog.findViewById(R.id.iv_bg)
        startAnimations(bgImageView)
        startCountDown(countdownTime)
    }

    /**
     * Alpha runs 1 to 0.5 and back over 3 s and reverses forever. Rotation turns a full circle and
     * back over 30 s and restarts forever.
     */
    private fun startAnimations(view: View) {
        //透明度动画
        val alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.5f, 1f)
        alphaAnimation.duration = 3000
        alphaAnimation.repeatCount = ValueAnimator.INFINITE
        alphaAnimation.repeatMode = ValueAnimator.REVERSE
        //旋转动画
        val rotationAnimation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f, 0f)
        rotationAnimation.duration = 30 * 1000L
        rotationAnimation.repeatCount = ValueAnimator.INFINITE

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaAnimation, rotationAnimation)

        animatorSet.start()
        this.animatorSet = animatorSet
    }

    private fun startCountDown(countdownTime: Int) {
        // With countdownTime 5, the interval emits 0 to 5 one second apart, six items with the
        // first at once. map turns them into 5 down to 0, so the text shows 5S through 0S over
        // about five seconds.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(countdownTime + 1)
            .onBackpressureBuffer()//背压处理
            .map { it -> countdownTime - it }//takes(5) 产生0-4,这里我们要输出5-0，所以用倒计时总数减去轮询发射数次
            .compose(SchedulerTransformers.computationTransformer())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : Subscriber<Long>() {
                override fun onNext(count: Long?) {
                    Logger.d("didi:$count")
                    countTextView.text = String.format("%dS", count)
                    lastCount = count
                }

                override fun onCompleted() {
                    // bindUntilEvent completes the stream on DESTROY_VIEW before zero, so that
                    // path skips the listener and only cancels the animations.
                    if (lastCount == 0L) cancelAndNotify() else animatorSet?.cancel()
                }

                override fun onError(e: Throwable) {
                    Logger.e(e.message ?: "")
                    cancelAndNotify()
                }

            })
    }

    private fun cancelAndNotify() {
        if (!subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
        animatorSet?.cancel()
        bgImageView.animation?.cancel()
        bgImageView.clearAnimation()
        finishListener("", this@CountDownDialog)
    }
}
