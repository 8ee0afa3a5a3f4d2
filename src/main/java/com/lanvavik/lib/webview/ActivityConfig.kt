/*
 * Carries a single boolean setting as a Parcelable, so it can be passed in an Intent or Bundle.
 * The parcel constructor and writeToParcel must agree on field order.
 */
package com.lanvavik.lib.webview

import android.os.Parcel
import android.os.Parcelable

data class ActivityConfig(
        //是否过滤点击事件
        val debounceTouchEvent: Boolean = true
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as an int, 1 for true and 0 for false; the parcel constructor treats any non-zero
        // value as true.
        parcel.writeInt(if (debounceTouchEvent) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityConfig> {
        override fun createFromParcel(parcel: Parcel): ActivityConfig {
            return ActivityConfig(parcel)
        }

        override fun newArray(size: Int): Array<ActivityConfig?> {
            return arrayOfNulls(size)
        }
    }

}
