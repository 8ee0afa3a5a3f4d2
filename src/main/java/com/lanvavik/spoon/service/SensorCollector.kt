/*
 * Registers a listener on each sensor whose type is a key of the given map, using that key's
 * sampling period in microseconds, while the lifecycle is created. Each event is forwarded with
 * its timestamp converted to wall-clock milliseconds.
 */
package com.lanvavik.spoon.service

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

class SensorCollector(
    lifecycle: Lifecycle,
    private val sensorManager: SensorManager,
    private val sensorTypeAndSamplingPeriodUs: Map<Int, Int>,
    private val onSensorChanged: (SensorEvent, Long) -> Unit
) : DefaultLifecycleObserver, SensorEventListener {
    init {
        lifecycle.addObserver(this)
    }

    private val bootTimeOffset by lazy {
        // Computed once, on the first event, so the boot-to-wall-clock offset stays fixed for the
        // collector's life.
        System.currentTimeMillis().minus(SystemClock.elapsedRealtime())
    }
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val sensorTypes = sensorTypeAndSamplingPeriodUs.keys
        sensorManager.getSensorList(Sensor.TYPE_ALL)
            .filter { sensor -> sensorTypes.contains(sensor.type) }
            .map { sensorManager.registerListener(this, it, sensorTypeAndSamplingPeriodUs[it.type]!!) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        onSensorChanged.invoke(event, TimeUnit.NANOSECONDS.toMillis(event.timestamp).plus(bootTimeOffset))
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
