/*
 * Base foreground LifecycleService that collects sensor events while holding a partial wake lock.
 * onCreate hands the lifecycle, sensor manager, the subclass's sensorDelays and its
 * onSensorChanged callback to SensorCollector, then creates the notification channel, goes
 * foreground and acquires the wake lock, which onDestroy releases. Subclasses supply only the
 * delay map and the event handler.
 */
package com.lanvavik.spoon.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.os.Build
import android.os.PowerManager
import androidx.annotation.CallSuper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import com.lanvavik.spoon.R

abstract class SensorForegroundService: LifecycleService() {

    companion object {
        private const val NOTIFICATION_ID = 1
        private const val CHANNEL_ID = "SensorForegroundServiceChannel"
    }

    /**
     * Lazy because a Service has no attached context while its fields are initialized, so
     * getSystemService can only run from onCreate on.
     */
    private val sensorManagerLazy = lazy {
        getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    protected val sensorManager by sensorManagerLazy

    /**
     * The tag is the canonical name of the runtime subclass.
     */
    private val wakeLockLazy = lazy {
        (getSystemService(POWER_SERVICE) as PowerManager)
            .newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                javaClass.canonicalName
            )
    }
    private val wakeLock by wakeLockLazy

    private fun buildNotification(): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.suitability_test))
            .setContentText(getString(R.string.detecting))
            .setSmallIcon(R.mipmap.icon_launcher)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager: NotificationManagerCompat = NotificationManagerCompat.from(this)
            manager.createNotificationChannel(channel)
        }
    }

    abstract fun onSensorChanged(event: SensorEvent, timestamp: Long)
    /**
     * Read during onCreate, so an override must already hold its value by then.
     */
    abstract val sensorDelays: Map<Int, Int>

    @CallSuper
    override fun onCreate() {
        super.onCreate()
        // The collector is not stored here; it gets the lifecycle along with this service's
        // callback.
        SensorCollector(lifecycle, sensorManager, sensorDelays, this::onSensorChanged)
        createNotificationChannel()
        startForeground(NOTIFICATION_ID, buildNotification())
        // Without reference counting, the single release in onDestroy frees the lock however often
        // it was acquired.
        wakeLock.setReferenceCounted(false)
        // A Long.MAX_VALUE timeout keeps the lock held until onDestroy releases it.
        wakeLock.acquire(Long.MAX_VALUE)
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        wakeLock.release()
    }
}
