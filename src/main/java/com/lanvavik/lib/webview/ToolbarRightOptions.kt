/*
 * Holds the text and click callback for a toolbar's right side as a Parcelable. Both are written
 * and read in the same order, text then callback.
 */
package com.lanvavik.lib.webview

import android.os.Parcel
import android.os.Parcelable
import com.lanvavik.zero.common.util.EventCallback

data class ToolbarRightOptions(
        val text: String? = null,
        val onClickListener: EventCallback<Any>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readParcelable(ToolbarRightOptions::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeParcelable(onClickListener, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ToolbarRightOptions> {
        override fun createFromParcel(parcel: Parcel): ToolbarRightOptions {
            return ToolbarRightOptions(parcel)
        }

        override fun newArray(size: Int): Array<ToolbarRightOptions?> {
            return arrayOfNulls(size)
        }
    }
}
