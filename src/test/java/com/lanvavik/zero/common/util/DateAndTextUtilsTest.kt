/*
 * Pins DateUtils parsing, formatting, day-start windows and durations, plus the blank-text and
 * flag helpers, with fixed examples.
 */
package com.lanvavik.zero.common.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateAndTextUtilsTest {

    @Test
    fun dateWindowsAndFormats() {
        val afternoon = DateUtils.parseDate("2024-03-02") + 15 * 3600_000L
        assertEquals("2024-03-02", DateUtils.formatDate(afternoon))
        // The week and four-week windows of the data screen start at midnight 6 and 27 days back.
        val weekStart = DateUtils.getStartOfDayMillisDaysBefore(afternoon, 6)
        // Six days back from 2 March 2024 runs through 1 March, 29, 28, 27 and 26 February (2024
        // is a leap year), landing at midnight on the 25th.
        assertEquals("2024-02-25 00:00:00", DateUtils.formatDateTime(weekStart))
        assertEquals("2024-02-04", DateUtils.formatDate(DateUtils.getStartOfDayMillisDaysBefore(afternoon, 27)))
        assertEquals(0L, DateUtils.parseDate("not a date"))
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds.
        assertEquals("01:02:05", DateUtils.formatDuration(3725))
    }

    @Test
    fun blankTextChecks() {
        assertTrue(null.isBlankOrNull())
        assertTrue(" \t".isBlankOrNull())
        assertFalse(" a ".isBlankOrNull())
        // Two spaces are not shorter than 1 yet count, so whitespace-only text is taken as empty.
        // "abcd" at 4 does not count, so the length must be strictly below the bound.
        assertTrue(isStringEmptyOrShorter("  ", 1))
        assertTrue(isStringEmptyOrShorter("abc", 4))
        assertFalse(isStringEmptyOrShorter("abcd", 4))
        assertNull("   ".ifBlankReturnNull())
        assertEquals(1, true.toIntFlag())
        assertEquals(0, null.toIntFlag())
    }
}
