/*
 * Holds one pending item that Gson fills by the names in SerializedName. It is Parcelable, so it
 * can be written to a Parcel and rebuilt from one.
 */
package com.lanvavik.nullify.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 待办事项
 */
@Keep
class NullifyAffair(
    @SerializedName("name")
    val name: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("unit")
    val unit: String?,
    @SerializedName("key")
    val key: String?
) :
    Parcelable {

    /**
     * Writes the four strings in a fixed order. createFromParcel reads them back in that same
     * order, so reordering either side swaps fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(unit)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null value gives null, which is not equal to 0F, so it counts as not zero. A non-numeric
     * value makes toFloat throw NumberFormatException.
     */
    fun isAffairNotZero(): Boolean {
        return value?.toFloat() != 0F
    }


    /**
     * Returns false when the key matches the patient medicine-order key or the doctor prescription
     * key.
     */
    fun isNotMedicineOrPrescriptionKey(): Boolean {
        return key != PatientPendingKey.MEDICINE_ORDER_NUM.key && key != DoctorPendingKey.PRESCRIPTION_NUM.key
    }


    /**
     * Naming the companion CREATOR gives the static CREATOR field that Parcel lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<NullifyAffair> {
        override fun createFromParcel(parcel: Parcel): NullifyAffair {
            return NullifyAffair(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NullifyAffair?> {
            return arrayOfNulls(size)
        }
    }


}
