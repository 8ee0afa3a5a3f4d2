/*
 * Shows app-wide toasts from any caller by launching onto AppContext.scope and reusing one Toast
 * while messages arrive close together. The string-resource overloads resolve their text first,
 * launchToast hands it to showToast, and showToast either creates a Toast or updates the cached
 * one before showing it. currentToast and toastJob are shared state: each show restarts a
 * one-second timer that drops the cached Toast.
 */
package com.lanvavik.zero.common.util

import android.widget.Toast
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import com.lanvavik.zero.common.AppContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object GlobalToast {

    var toastJob: Job? = null

    const val DELAY_MILLIS = 1000L

    private var currentToast: Toast? = null

    private fun launchToast(text: CharSequence, longToast: Boolean) {
        AppContext.scope.launch { showToast(text, longToast) }
    }

    @MainThread
    private fun showToast(text: CharSequence, isLongToast: Boolean) {
        val toast = currentToast
        val duration = if (isLongToast) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        // A Toast cached from a show within the last second is updated in place instead of
        // creating a second one.
        if (toast == null) {
            currentToast = Toast.makeText(AppContext.context, text, duration)
        } else {
            toast.setText(text)
            toast.duration = duration
        }
        currentToast?.show()

        // Cancelling the old reset job measures the window from the latest show: shows at 0 ms and
        // 600 ms share one Toast, and a show at 1700 ms creates a new one.
        toastJob?.cancel()
        toastJob = AppContext.scope.launch {
            delay(DELAY_MILLIS) // 等待1秒
            // 1秒后重置当前的Toast
            currentToast = null
            toastJob = null
        }
    }


    /**
     * 弹出 短toast
     */
    fun showShort(@StringRes id: Int) = showShort(AppContext.context.getString(id))

    /**
     * 弹出短toast
     */
    fun showShort(str: CharSequence) =
        launchToast(str, false)

    /**
     * 弹出 长toast
     */
    fun showLong(@StringRes id: Int) = showLong(AppContext.context.getString(id))

    /**
     * 弹出长toast
     */
    fun showLong(str: CharSequence) =
        launchToast(str, true)
}
