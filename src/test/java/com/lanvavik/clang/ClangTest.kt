/*
 * Feeds Clang.processSensorData accelerometer series built by tremor, with a known sine on x, and
 * checks the frequency and amplitude it reports. It also checks that noise alone is reported as no
 * tremor, and that empty input sets overflow.
 */
package com.lanvavik.clang

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Random
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class ClangTest {

    /**
     * 10 s at about 200 Hz (uneven steps), gravity on z and a sine of the given size at 5 Hz on the phone's x axis,
     * plus sensor noise of the given standard deviation
     */
    private fun tremor(amplitude: Double, noise: Double = 0.0): SensorData {
        // Sample i sits at 5i ms, moved by -1, 0 or +1 ms in turn: i=0 at -1, i=1 at 5, i=2 at 11,
        // i=3 at 14. 2000 samples at 5 ms cover 10 s.
        val time = DoubleArray(2000) { it * 5.0 + (it % 3 - 1) }
        // A fixed seed gives the same noise on every run.
        val random = Random(22)
        // Times are in ms, so dividing by 1000 gives seconds for the 5 Hz sine.
        val x = time.map { amplitude * sin(2 * PI * 5.0 * it / 1000) + noise * random.nextGaussian() }
        // The axes are laid out one after another, not interleaved: all x values, then all y
        // values (zeros), then all z values (9.81).
        val acc = (x + time.map { 0.0 } + time.map { 9.81 }).toDoubleArray()
        // The two other series repeat the values 0 to 0.06 and share the accelerometer's
        // timestamps.
        val still = DoubleArray(3 * time.size) { 0.01 * (it % 7) }
        return SensorData(acc, time, still, time, still, time)
    }

    @Test
    fun sineTremorGivesItsFrequencyAndAmplitude() {
        val small = Clang.processSensorData(tremor(0.5))
        val large = Clang.processSensorData(tremor(2.0))

        assertFalse(small.overflow)
        assertEquals(5.0, small.finalEntry.first, 0.1)
        assertEquals(5.0, small.frequency.last(), 0.1)
        // The reported amplitude must match the sine's 0.5 to within 0.05. For 2.0 against 0.5,
        // only "more than three times" is checked.
        assertEquals(0.5, small.finalEntry.second, 0.05)
        assertTrue(large.finalEntry.second > 3 * small.finalEntry.second)
        assertTrue(large.amplitude.last() > 3 * small.amplitude.last())
    }

    @Test
    fun noiseAloneIsNoTremorButATremorAboveItIs() {
        // A pair of zeros is how "no tremor" is reported.
        assertEquals(Pair(0.0, 0.0), Clang.processSensorData(tremor(0.0, noise = 0.05)).finalEntry)
        assertEquals(5.0, Clang.processSensorData(tremor(0.1, noise = 0.05)).finalEntry.first, 0.1)
    }

    @Test
    fun emptyInputOverflows() {
        val none = DoubleArray(0)
        assertTrue(Clang.processSensorData(SensorData(none, none, none, none, none, none)).overflow)
    }
}
