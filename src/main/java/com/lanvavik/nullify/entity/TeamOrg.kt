/*
 * Holds an organisation or team and its optional doctor list, which Gson fills and which is passed
 * between components as a Parcelable. Each doctor is written inline through TeamDoctor's own
 * writeToParcel and read back with TeamDoctor.CREATOR, so the field orders of both classes must
 * stay in step.
 */
package com.lanvavik.nullify.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanvavik.nullify.entity.deserializer.YYMMddDeserializer

@Keep
data class TeamOrg(
    @field:com.google.gson.annotations.JsonAdapter(YYMMddDeserializer::class)
    val createdTime: String,

    val doctorList: List<TeamDoctor>?,

    val doctorNum: Int,

    val doctorType: String?,

    val id: Int,

    val logoUrl: String?,

    val name: String?,

    val roleType: String?,

    val type: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            val list = ArrayList<TeamDoctor>()
            for (i in 0 until parcel.readInt()) {
                list.add(TeamDoctor.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Goes by the doctorNum field rather than doctorList, so it still gives an answer when the
     * list is null.
     */
    fun isOnlySingleDoctor() = doctorNum == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdTime)
        if (doctorList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(doctorList.size)
            for (doctor in doctorList) {
                doctor.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(doctorNum)
        parcel.writeString(doctorType)
        parcel.writeInt(id)
        parcel.writeString(logoUrl)
        parcel.writeString(name)
        parcel.writeString(roleType)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamOrg> {
        override fun createFromParcel(parcel: Parcel): TeamOrg {
            return TeamOrg(parcel)
        }

        override fun newArray(size: Int): Array<TeamOrg?> {
            return arrayOfNulls(size)
        }
    }

}
