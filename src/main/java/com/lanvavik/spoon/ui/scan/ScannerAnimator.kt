/*
 * Loops a scan-line animation on a view while the given lifecycle is resumed. The init block
 * builds one AnimatorSet and then registers this object as an observer of the lifecycle. The set
 * plays a 300 ms fade-in together with a 3000 ms slide down by half the screen height, then a 300
 * ms fade-out. onResume starts the set, onPause cancels it, and the end listener restarts it after
 * each pass.
 */
package com.lanvavik.spoon.ui.scan

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class ScannerAnimator(lifecycle: Lifecycle, animationView: View) : DefaultLifecycleObserver {

    private val alphaDuration = 300L
    private val translationDuration = 3000L
    private val animatorSet: AnimatorSet

    init {
        // This is the system display height, not the view's own height; on a 2400 px tall screen
        // the slide covers 1200 px.
        val deviceHeight = Resources.getSystem().displayMetrics.heightPixels
        animatorSet = AnimatorSet().apply {
            val enterAnimator = ObjectAnimator.ofFloat(animationView, "alpha", 0f, 1f)
                .setDuration(alphaDuration)
            val moveAnimator = ObjectAnimator.ofFloat(
                animationView,
                "translationY",
                0f,
                deviceHeight / 2f
            ).setDuration(translationDuration)
            playTogether(enterAnimator, moveAnimator)

            val exitAnimator = ObjectAnimator.ofFloat(animationView, "alpha", 1f, 0f)
                .setDuration(alphaDuration)
            // Delayed by 3000 − 300 = 2700 ms, so the fade-out finishes together with the slide.
            play(exitAnimator).after(translationDuration - alphaDuration)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Loop the animation while the lifecycle is resumed
                    if (lifecycle.currentState > Lifecycle.State.STARTED) {
                        start()
                    }
                }
            })
            // Set on the AnimatorSet, this applies to every child animation and replaces their
            // default easing with linear timing.
            interpolator = PassThroughInterpolator()
        }
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The guard keeps a resume from restarting a pass that is already running.
        if (!animatorSet.isRunning) {
            animatorSet.start()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        animatorSet.cancel()
    }
}
