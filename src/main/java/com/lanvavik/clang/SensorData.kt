/*
 * Carries six double arrays, acc, gyr and mag, each paired with a time array, as the input to
 * Clang.processSensorData. Equality and hashing are overridden so that the arrays are compared by
 * content rather than by reference.
 */
package com.lanvavik.clang

import androidx.annotation.Keep

@Keep
data class SensorData(
    val acc: DoubleArray,
    val accTime: DoubleArray,
    val gyr: DoubleArray,
    val gyrTime: DoubleArray,
    val mag: DoubleArray,
    val magTime: DoubleArray,
) {
    /**
     * Two instances are equal only when all six arrays match element by element, in declaration
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SensorData

        if (!acc.contentEquals(other.acc)) return false
        if (!accTime.contentEquals(other.accTime)) return false
        if (!gyr.contentEquals(other.gyr)) return false
        if (!gyrTime.contentEquals(other.gyrTime)) return false
        if (!mag.contentEquals(other.mag)) return false
        if (!magTime.contentEquals(other.magTime)) return false

        return true
    }

    /**
     * Folds each array's content hash in the same order as equals, multiplying by 31 at each step,
     * so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = acc.contentHashCode()
        result = 31 * result + accTime.contentHashCode()
        result = 31 * result + gyr.contentHashCode()
        result = 31 * result + gyrTime.contentHashCode()
        result = 31 * result + mag.contentHashCode()
        result = 31 * result + magTime.contentHashCode()
        return result
    }
}
