/*
 * Parcelable holder for a token, deadline, lanvavikId and phone, written to and read from a Parcel
 * by hand. The companion's CREATOR is what Android looks up to rebuild instances, and it reads the
 * four strings back in exactly the order writeToParcel wrote them.
 */
package com.lanvavik.spoon.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlin.jvm.Transient

@Keep
data class NullifyError(
    val token: String,
    val deadline: String,
    val lanvavikId: String,
    @Transient var phone: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(token)
            writeString(deadline)
            writeString(lanvavikId)
            writeString(phone)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NullifyError> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<NullifyError> {
        override fun newArray(size: Int): Array<NullifyError?> = arrayOfNulls(size)

        /**
         * Reads must follow writeToParcel's order, or field values get swapped; each read is
         * asserted non-null, so a null string in the parcel throws.
         */
        override fun createFromParcel(parcel: Parcel): NullifyError {
            return NullifyError(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }
    }
}
