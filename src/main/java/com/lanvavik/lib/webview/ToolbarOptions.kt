/*
 * Bundles a title and optional left and right option sets into one Parcelable. Each nested object
 * is preceded by a marker int, 0 for null and 1 for present. The parcel constructor reads that
 * marker and calls the nested creator only when it is non-zero.
 */
package com.lanvavik.lib.webview

import android.os.Parcel
import android.os.Parcelable

data class ToolbarOptions(
        val title: String? = null,
        val toolbarLeft: ToolbarLeftOptions? = null,
        val toolBarRight: ToolbarRightOptions? = null

) : Parcelable {
    /**
     * Arguments are evaluated left to right, so the left marker and its fields are consumed before
     * the right marker is read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else ToolbarLeftOptions.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ToolbarRightOptions.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (toolbarLeft == null) {
            // Only the 0 marker is written here, because the reader skips the nested creator when
            // it sees 0.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            toolbarLeft?.writeToParcel(parcel, flags)
        }
        if (toolBarRight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            toolBarRight?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ToolbarOptions> {
        override fun createFromParcel(parcel: Parcel): ToolbarOptions {
            return ToolbarOptions(parcel)
        }

        override fun newArray(size: Int): Array<ToolbarOptions?> {
            return arrayOfNulls(size)
        }
    }
}
