/*
 * Wraps a sensor reading's type, timestamp and values in a value object whose equality and hash
 * cover the array's contents, so two readings with equal numbers compare equal; fromSensorEvent
 * builds one from a platform SensorEvent.
 */
package com.lanvavik.spoon.service

import android.hardware.SensorEvent
import androidx.annotation.Keep

@Keep
data class MySensorEvent(val sensorType: Int, val timestamp: Long, val values: FloatArray) {
    // Equality comparison for array contents
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other?.javaClass != javaClass) return false

        other as MySensorEvent
        if(sensorType != other.sensorType) return false
        if(timestamp != other.timestamp) return false
        if(!values.contentEquals(other.values)) return false
        return true
    }

    // Hash code generation for array contents
    override fun hashCode(): Int {
        var result = sensorType
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + values.contentHashCode()
        return result
    }

    companion object {
        /**
         * Keeps a reference to the event's own values array rather than copying it.
         */
        fun fromSensorEvent(event: SensorEvent): MySensorEvent {
            return MySensorEvent(
                event.sensor.type,
                event.timestamp,
                event.values
            )
        }
    }
}
