/*
 * Holds one doctor's record as a Parcelable so it can be passed between Android components. The
 * secondary constructor and writeToParcel must read and write the same fields in the same order,
 * because a parcel carries no field names. TeamOrg relies on this when it writes doctors inline
 * into its own parcel.
 */
package com.lanvavik.nullify.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TeamDoctor(
    val auditStatus: String,

    val createdTime: Long?,

    val doctorAvatar: String?,

    val doctorId: String,
    //医生姓名
    val doctorName: String?,

    val doctorTitle: String?,

    val doctorType: String?,

    val hospitalName: String?,

    val orgOrTeamId: Int,

    val orgOrTeamType: String?,

    val roleType: String?,

    @Transient
    var doctorCheck: Boolean = false
    ) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        },
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(auditStatus)
        if (createdTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createdTime)
        }
        parcel.writeString(doctorAvatar)
        parcel.writeString(doctorId)
        parcel.writeString(doctorName)
        parcel.writeString(doctorTitle)
        parcel.writeString(doctorType)
        parcel.writeString(hospitalName)
        parcel.writeInt(orgOrTeamId)
        parcel.writeString(orgOrTeamType)
        parcel.writeString(roleType)
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (doctorCheck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamDoctor> {
        override fun createFromParcel(parcel: Parcel): TeamDoctor {
            return TeamDoctor(parcel)
        }

        override fun newArray(size: Int): Array<TeamDoctor?> {
            return arrayOfNulls(size)
        }
    }

}
