/*
 * Holds a native result as a flat double array, with its shape in size: the first entry is the row
 * count and the last is the column count. The derived properties slice that array. A 1×1 shape
 * marks overflow and makes them return empty or zero values.
 */
package com.lanvavik.clang

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HandResult @JvmOverloads constructor(
    val data: DoubleArray = DoubleArray(0),
    val size: IntArray = IntArray(0),
    val detectionTime: Long = System.currentTimeMillis(),
    var filePaths: List<String>? = null,
) : Parcelable {
    /**
     * Throws NoSuchElementException when size is empty, as it is with the default arguments, and
     * every derived property reads this first.
     */
    private val row: Int
        get() = size.first()
    /**
     * The data is read column by column. For example, with row 3 and column 4, amplitude takes
     * indices 10 and 11 of the last column, frequency takes 7 and 8 of the column before it, and
     * finalEntry is (data[5], data[2]). Each slice skips its column's first entry.
     */
    private val column: Int
        get() = size.last()

    // 溢出
    val overflow: Boolean
        get() = row == 1 && column == 1

    // 振幅
    val amplitude: List<Double>
        get() = if (overflow) emptyList()
        else data.asList().subList((column - 1) * row, data.size).takeLast(row - 1)

    // 频率
    val frequency: List<Double>
        get() = if (overflow) emptyList()
        else data.asList().subList((column - 2) * row, (column - 1) * row).takeLast(row - 1)

    // 最终数据
    val finalEntry: Pair<Double, Double>
        get() = if (overflow) Pair(0.0, 0.0) else Pair(
            data[row * 2 - 1],
            data[row - 1]
        )

    /**
     * Ignores detectionTime and filePaths, so results with equal arrays but different times
     * compare equal, and hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as HandResult

        if (!data.contentEquals(other.data)) return false
        if (!size.contentEquals(other.size)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + size.contentHashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeDoubleArray(data)
            writeIntArray(size)
            writeLong(detectionTime)
            writeStringList(filePaths)
        }
    }

    companion object CREATOR : Parcelable.Creator<HandResult> {
        override fun createFromParcel(parcel: Parcel): HandResult {
            return with(parcel) {
                HandResult(createDoubleArray(), createIntArray(), readLong(), createStringArrayList())
            }
        }

        override fun newArray(size: Int): Array<HandResult?> {
            return arrayOfNulls(size)
        }
    }
}
