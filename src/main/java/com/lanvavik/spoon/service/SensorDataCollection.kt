/*
 * Buffers accelerometer, gyroscope and magnetometer readings as per-axis lists of doubles, each
 * sensor with its own timestamp list, fed through either add overload into one shared dispatcher.
 * toSensorData first makes the accelerometer and gyroscope series equal in length by
 * nearest-timestamp resampling of the longer one, then flattens each sensor's axes into arrays for
 * SensorData. The magnetometer series is passed on as recorded. The lists are mutable shared
 * state, so readings should be added before toSensorData is called.
 */
package com.lanvavik.spoon.service

import android.hardware.Sensor
import android.hardware.SensorEvent
import androidx.annotation.Keep
import com.lanvavik.clang.SensorData
import kotlin.math.abs

@Keep
data class SensorDataCollection(
    // accelerometer
    val xAcc: MutableList<Double> = mutableListOf(),
    val yAcc: MutableList<Double> = mutableListOf(),
    val zAcc: MutableList<Double> = mutableListOf(),
    val accTime: MutableList<Double> = mutableListOf(),

    // gyroscope
    val xGyr: MutableList<Double> = mutableListOf(),
    val yGyr: MutableList<Double> = mutableListOf(),
    val zGyr: MutableList<Double> = mutableListOf(),
    val gyrTime: MutableList<Double> = mutableListOf(),

    // magnetic
    val xMag: MutableList<Double> = mutableListOf(),
    val yMag: MutableList<Double> = mutableListOf(),
    val zMag: MutableList<Double> = mutableListOf(),
    val magTime: MutableList<Double> = mutableListOf()
) {
    /**
     * Events of any other sensor type are dropped; fs needs at least three values, or indexing
     * throws.
     */
    private fun extracted(type: Int, fs: FloatArray, timestamp: Long) {
        when (type) {
            Sensor.TYPE_ACCELEROMETER -> {
                xAcc.add(fs[0].toDouble())
                yAcc.add(fs[1].toDouble())
                zAcc.add(fs[2].toDouble())
                accTime.add(timestamp.toDouble())
            }

            Sensor.TYPE_GYROSCOPE -> {
                xGyr.add(fs[0].toDouble())
                yGyr.add(fs[1].toDouble())
                zGyr.add(fs[2].toDouble())
                gyrTime.add(timestamp.toDouble())
            }

            Sensor.TYPE_MAGNETIC_FIELD -> {
                xMag.add(fs[0].toDouble())
                yMag.add(fs[1].toDouble())
                zMag.add(fs[2].toDouble())
                magTime.add(timestamp.toDouble())
            }
        }
    }

    // Resamples the longer of the accelerometer / gyroscope series onto the timestamps
    // of the shorter one, picking the nearest sample for each timestamp.
    private fun toExecuteAble(): SensorDataCollection {
        // Equal counts are taken as already aligned, and the timestamps themselves are not
        // compared.
        return if (accTime.size == gyrTime.size) {
            this
        } else {
            val resTime = mutableListOf<Double>()
            val resXAcc = mutableListOf<Double>()
            val resYAcc = mutableListOf<Double>()
            val resZAcc = mutableListOf<Double>()

            if (accTime.size > gyrTime.size) {
                // For each gyroscope time, indexOfFirst finds the first accelerometer time
                // strictly after it, which assumes accTime is ascending; 0 means gt precedes all
                // samples, -1 means none is later, otherwise the closer of idx and idx-1 wins,
                // with ties going to the later one. Example: accTime [10,20,30], gt 24 gives idx
                // 2, |30-24|=6 > |20-24|=4, so index 1.
                gyrTime.forEach { gt ->
                    val index = accTime.indexOfFirst { it > gt }.let { idx ->
                        if (idx == 0) {
                            0
                        } else if (idx > 0) {
                            if (abs(accTime[idx] - gt) <= abs(accTime[idx - 1] - gt)) idx else idx - 1
                        } else {
                            accTime.lastIndex
                        }
                    }
                    resTime.add(accTime[index])
                    resXAcc.add(xAcc[index])
                    resYAcc.add(yAcc[index])
                    resZAcc.add(zAcc[index])
                }
                // The data class copy replaces only the accelerometer lists, so the gyroscope and
                // magnetometer lists are the same instances as in this; one accelerometer sample
                // may repeat when it is nearest to several gyroscope times.
                this.copy(
                    accTime = resTime,
                    xAcc = resXAcc,
                    yAcc = resYAcc,
                    zAcc = resZAcc
                )
            } else {
                val resXGyr = mutableListOf<Double>()
                val resYGyr = mutableListOf<Double>()
                val resZGyr = mutableListOf<Double>()
                // If accTime is empty, this loop never runs and the gyroscope output becomes empty
                // too.
                accTime.forEach { at ->
                    val index = gyrTime.indexOfFirst { it > at }.let { idx ->
                        if (idx == 0) {
                            0
                        } else if (idx > 0) {
                            if (abs(gyrTime[idx] - at) <= abs(gyrTime[idx - 1] - at)) idx else idx - 1
                        } else {
                            gyrTime.lastIndex
                        }
                    }
                    resTime.add(gyrTime[index])
                    resXGyr.add(xGyr[index])
                    resYGyr.add(yGyr[index])
                    resZGyr.add(zGyr[index])
                }
                this.copy(
                    gyrTime = resTime,
                    xGyr = resXGyr,
                    yGyr = resYGyr,
                    zGyr = resZGyr
                )
            }
        }
    }

    fun add(event: MySensorEvent, timestamp: Long) {
        extracted(event.sensorType, event.values, timestamp)
    }

    /**
     * Resampling leaves this unchanged. Each values array is laid out in axis blocks, so two
     * accelerometer samples give [x0,x1,y0,y1,z0,z1] beside a two-entry time array.
     */
    fun toSensorData(): SensorData {
        val obj = toExecuteAble()
        return SensorData(
            (obj.xAcc + obj.yAcc + obj.zAcc).toDoubleArray(),
            (obj.accTime).toDoubleArray(),
            (obj.xGyr + obj.yGyr + obj.zGyr).toDoubleArray(),
            (obj.gyrTime).toDoubleArray(),
            (obj.xMag + obj.yMag + obj.zMag).toDoubleArray(),
            (obj.magTime).toDoubleArray()
        )
    }

    /**
     * Same path as the MySensorEvent overload, reading the type from the framework Sensor.
     */
    fun add(event: SensorEvent, timestamp: Long) {
        extracted(event.sensor.type, event.values, timestamp)
    }
}
