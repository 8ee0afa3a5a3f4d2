/*
 * Device helpers: a single 800 ms vibration, and a cold Flow that counts down through
 * CountDownTimer.
 */
package com.lanvavik.spoon.utils

import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import android.os.CountDownTimer

fun Context.vibrate() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (vibrator.hasVibrator()) {
        // API 26 and up use a one-shot effect tagged as an alarm; older devices use the plain
        // duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(800, VibrationEffect.DEFAULT_AMPLITUDE),
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
            )
        } else {
            vibrator.vibrate(800)
        }
    }
}

fun countDownTimerFlow(
    millisInFuture: Long,
    countDownInterval: Long = 1000
): Flow<Long> = callbackFlow {
    val timer = object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Each tick emits the remaining milliseconds; trySend does not suspend, so a value is
            // dropped if the channel buffer is full.
            trySend(millisUntilFinished)
        }

        override fun onFinish() {
            // Sends a closing 0 and closes the channel, which ends collection normally.
            trySend(0)
            channel.close()
        }
    }
    timer.start()

    // Suspends until the channel closes or the collector is cancelled, then stops the timer so no
    // ticks outlive the collection.
    awaitClose { timer.cancel() }
}
