/*
 * Detects the soft keyboard by comparing a view's height on each global layout pass. A shrink
 * larger than a threshold calls onShow, and a growth larger than it calls onHide. The previous
 * height and a showing flag live in local variables captured by the listener. The activity version
 * uses ActivityManager2 callbacks to detach and to send a final hide. The fragment version does
 * both when its view is destroyed.
 */
@file:JvmName("SoftKeyboardKt")

package com.lanvavik.zero.common.util.softkeybord

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanvavik.zero.common.util.activitymanger.ActivityManager2
import com.lanvavik.zero.common.util.activitymanger.ActivityRefCallback
import com.lanvavik.zero.common.util.dpIntToPx
import java.lang.ref.SoftReference
import java.util.Objects

fun Activity.observeActivitySoftKeyboard(
    onShow: (() -> Unit)? = null,
    onHide: (() -> Unit)? = null
) {
    val activity = this
    val contentView = window.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
    // -1 means not yet measured, so the first layout pass only records the height.
    var contentViewHeight: Int = -1
    // Height changes at or below 100 dp trigger neither callback.
    val softKeyboardHeight = 100.dpIntToPx()
    var isKeyboardShowing = false
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Example with a 300 px threshold: from 2000 to 1500, 2000 > 1800, so onShow fires. Going
        // back to 2000, 1500 + 300 < 2000, so onHide fires.
        if (contentViewHeight > contentView.height + softKeyboardHeight) {
            onShow?.invoke()
            isKeyboardShowing = true
        } else if (contentViewHeight != -1 && contentViewHeight + softKeyboardHeight < contentView.height) {
            onHide?.invoke()
            isKeyboardShowing = false
        }
        // Updated on every pass, so each change is compared only with the previous height.
        contentViewHeight = contentView.height
    }
    contentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    ActivityManager2.instance.addCallback(object :
        ActivityRefCallback.EmptyActivityRefCallback() {
        override fun onStopped(activityRef: SoftReference<Activity>) {
            if (activity === activityRef.get()) {
                // Only a finishing activity detaches here; a stopped activity that may return
                // keeps listening.
                if (activity.isFinishing) {
                    contentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                }
            }
        }

        override fun onDestroyed(activityRef: SoftReference<Activity>) {
            if (activity == activityRef.get()) {
                // Removes itself so this callback is not kept after the activity is gone.
                ActivityManager2.instance.removeCallback(this)
                // Sends a final hide if the keyboard was last seen open.
                if (isKeyboardShowing) {
                    onHide?.invoke()
                }
            }
        }
    })
}

fun Fragment.observeFragmentSoftKeyboard(
    onShow: (() -> Unit)? = null,
    onHide: (() -> Unit)? = null
) {
    val fragment = this
    // Throws NullPointerException while the fragment has no view yet.
    Objects.requireNonNull(view, "必须在[Fragment#onCreateView()]之后调用这个方法")
    val contentView = view!!
    var contentViewHeight: Int = -1
    // 150 raw pixels, not converted from dp as in the activity version.
    val softKeyboardHeight = 150
    var isKeyboardShowing = false
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (contentViewHeight > contentView.height + softKeyboardHeight) {
            onShow?.invoke()
            isKeyboardShowing = true
        } else if (contentViewHeight != -1 && contentViewHeight + softKeyboardHeight < contentView.height) {
            onHide?.invoke()
            isKeyboardShowing = false
        }
        contentViewHeight = contentView.height
    }
    contentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    // fragmentManager!! throws if the fragment is detached. false means child fragments are not
    // observed.
    fragment.fragmentManager!!.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            // The listener and the callback are removed before the final hide, so neither fires
            // again.
            if (fragment == f) {
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                fragment.fragmentManager!!.unregisterFragmentLifecycleCallbacks(this)
                if (isKeyboardShowing) {
                    onHide?.invoke()
                }
            }
        }
    }, false)
}
