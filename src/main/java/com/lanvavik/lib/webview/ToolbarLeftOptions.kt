/*
 * Holds the text, close-button flag and callbacks for a toolbar's left side as a Parcelable.
 * writeToParcel writes the five fields in constructor order, and the parcel constructor reads them
 * back in that same order. Changing the order in one place without the other shifts every later
 * field.
 */
package com.lanvavik.lib.webview

import android.os.Parcel
import android.os.Parcelable
import android.webkit.WebView
import com.lanvavik.zero.common.util.EventCallback

data class ToolbarLeftOptions(
        val backBtnText: String? = null,
        val closeBtnEnable: Boolean = false,
        val closeBtnText: String? = null,
        val onBackPress: EventCallback<WebView>? = null,
        val onClosePress: EventCallback<WebView>? = null
) : Parcelable {
    /**
     * Both callbacks are restored with this class's class loader, so their concrete types must be
     * loadable from it.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readParcelable(ToolbarLeftOptions::class.java.classLoader),
            parcel.readParcelable(ToolbarLeftOptions::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backBtnText)
        // Written as 1 or 0; on read, any non-zero value becomes true.
        parcel.writeInt(if (closeBtnEnable) 1 else 0)
        parcel.writeString(closeBtnText)
        parcel.writeParcelable(onBackPress, flags)
        parcel.writeParcelable(onClosePress, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ToolbarLeftOptions> {
        override fun createFromParcel(parcel: Parcel): ToolbarLeftOptions {
            return ToolbarLeftOptions(parcel)
        }

        override fun newArray(size: Int): Array<ToolbarLeftOptions?> {
            return arrayOfNulls(size)
        }
    }
}
