/*
 * Spins a view endlessly while a lifecycle is started. The constructor registers the object as an
 * observer of that lifecycle. onStart starts a rotation around the view's centre, onStop cancels
 * and resets it, and onDestroy cancels it. The same Animation object is reused on every start.
 */
package com.lanvavik.device.helper

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LoadingAnimation(lifecycle: Lifecycle, private val animationView: View): DefaultLifecycleObserver {
    private val animation: Animation = RotateAnimation(
        0f, 359f,
        Animation.RELATIVE_TO_SELF, .5f,
        Animation.RELATIVE_TO_SELF, .5f
    ).apply {
        repeatCount = Animation.INFINITE
        // One turn takes 1800 ms, and the linear interpolator keeps the speed even, so each repeat
        // joins the next without easing.
        duration = 1800
        interpolator = LinearInterpolator()
    }

    init {
        // If the lifecycle is already started, the registry delivers onStart at once, so the spin
        // begins even when this object is created late.
        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        animation.cancel()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        animationView.startAnimation(animation)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        animation.cancel()
        // Resetting after the cancel makes the next onStart begin again from 0 degrees.
        animation.reset()
    }
}
