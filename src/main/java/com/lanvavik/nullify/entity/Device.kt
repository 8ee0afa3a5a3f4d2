/*
 * Holds a device's details, and its bind state is checked against the BIND_STATUS constants
 * through the BindState enum.
 */
package com.lanvavik.nullify.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.lanvavik.nullify.R

@Keep
class Device : Parcelable {
    var id = 0
    var bindStatus = 0
    var model: String? = null
    var name: String? = null
    var chId: String? = null
    var userId: Int? = null
    var bluetoothMAC: String? = null
    var latestDataAt: Long = 0
    var unboundAt: Long = 0
    var category = 0
    var coverUrl: String? = null
    /**
     * An exact, case-sensitive match; a null model gives false.
     */
    val isGA10: Boolean
        get() = "GA10" == model
    val isBound: Boolean
        get() = BindState.BOUND.isInstanceOf(bindStatus)

    /**
     * Each entry pairs a display string resource with a raw status. BIND_STATUS_UNBIND (2) has no
     * entry, so status 2 matches neither entry and isBound is false.
     */
    enum class BindState(@param:StringRes var bindName: Int, var bindStatus: Int) {
        NOT_BIND_EVER(R.string.unbound, BIND_STATUS_NOBIND),
        BOUND(R.string.bound, BIND_STATUS_BOUND);

        // Plain equality with the stored status: BOUND.isInstanceOf(1) is true, and
        // BOUND.isInstanceOf(2) is false.
        fun isInstanceOf(status: Int): Boolean {
            return bindStatus == status
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        const val BIND_STATUS_NOBIND = 0
        const val BIND_STATUS_BOUND = 1
        const val BIND_STATUS_UNBIND = 2

        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {

            override fun createFromParcel(source: Parcel): Device {
                source.readInt()
                return Device()
            }

            override fun newArray(size: Int): Array<Device?> {
                return arrayOfNulls(size)
            }
        }
    }
}
