/*
 * Maps a measured tremor frequency and amplitude to a RecommendedLevel using a lookup grid. The
 * rows of board follow the freq bounds and the columns follow the amp bounds. Equality and hashing
 * compare the array contents.
 */
package com.lanvavik.spoon.model

import androidx.annotation.Keep

@Keep
data class TremorChart(
    val board: Array<Array<String>>,
    val freq: DoubleArray,
    val amp: DoubleArray,
    val version: Int
) {

    fun recommendedLevel(pair: Pair<Double, Double>) = recommendedLevel(pair.first, pair.second)

    /**
     * Takes the first row whose bound is at least the frequency and the first column whose bound
     * is at least the amplitude. For example, with freq [2.0, 4.0, 6.0], a frequency of 3.1
     * selects row 1. A value above every bound gives -1 and returns N. The board must have at
     * least as many rows and columns as the two bound arrays have entries.
     */
    fun recommendedLevel(frequency: Double, amplitude: Double): RecommendedLevel {
        val rowIndex = freq.indexOfFirst { it >= frequency }
        val colIndex = amp.indexOfFirst { it >= amplitude }

        return if (rowIndex == -1 || colIndex == -1) RecommendedLevel.N
        else RecommendedLevel.from(board[rowIndex][colIndex])
    }

    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TremorChart

        if (!board.contentDeepEquals(other.board)) return false
        if (!freq.contentEquals(other.freq)) return false
        if (!amp.contentEquals(other.amp)) return false
        return version == other.version
    }

    /**
     * Uses the same four fields as equals, combined with the factor 31, so charts that are equal
     * by content also hash equally.
     */
    override fun hashCode(): Int {
        var result = board.contentDeepHashCode()
        result = 31 * result + freq.contentHashCode()
        result = 31 * result + amp.contentHashCode()
        result = 31 * result + version
        return result
    }
}
