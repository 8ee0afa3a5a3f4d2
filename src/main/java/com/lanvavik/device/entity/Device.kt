/*
 * Holds one device record that is stored with the ORM and passed between Android components as a
 * Parcelable. Its category and model codes decide the UI type, the Wi-Fi style SSID and the
 * network mode it reports. Only the cover URLs and ezNetwork can change after construction.
 * writeToParcel and CREATOR must write and read the same fields in the same order. Each nullable
 * number is preceded by a 1 or 0 flag that says whether it is present.
 */
package com.lanvavik.device.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.enums.AssignType
import java.util.Locale

@Keep
data class Device(
    @field:PrimaryKey(AssignType.BY_MYSELF)
    val chId: String? = null,
    val model: String? = null,
    val subModel: String? = null,
    val deviceName: String? = null,
    val bindStatus: Int,
    val category: Int,
    private val bluetoothMAC: String? = null,
    val networkStatus: Int? = null,
    val networkMode: Int? = null,
    var coverUrl: String? = null,
    var newCoverUrl: String? = null,
    val userId: Long? = 0,
    val hardwareVersion: String? = null,
    val softwareVersion: String? = null,
    val boundAt: Long? = 0,
    var ezNetwork: Int? = 0
) : Parcelable {

    // The stored MAC has its bytes in reverse order.
    val realBleMac: String?
        get() = bluetoothMAC?.split(":")?.reversed()?.joinToString(separator = ":")

    /**
     * Any category-3 model other than the two Lite codes counts as Bold, including a null model.
     */
    private fun isSkyWalkBold() = category == 3 && model != MODEL_SKYWALK_LITE_WAIST && model != MODEL_SKYWALK_LITE_FOOT

    private fun isSkyWalkLiteWaist() = category == 3 && model == MODEL_SKYWALK_LITE_WAIST

    private val isBravoClassic: Boolean
        get() = category == 2 && model == MODEL_BRAVO_CLASSIC

    private fun isSkyWalkLiteFoot() = category == 3 && model == MODEL_SKYWALK_LITE_FOOT

    val isHypnos: Boolean get() = category == 4

    val isPaired get() = bindStatus == 1

    val isConnectedToNetwork: Boolean get() {
        if (networkStatus == null) return false
        return networkStatus == 1
    }

    /**
     * Takes the last four characters of chId in upper case; for example, category 1 with a chId
     * ending "ab12" gives "TC20-AB12". Category 3 and any other category use the model as the
     * prefix. A null chId or model shows up as the text "null".
     */
    val ssid: String
        get() = try {
            when (category) {
                1, 2 -> "$PREFIX_TC20${chId?.takeLast(4)?.uppercase(Locale.ROOT)}"
                4 -> "$PREFIX_MS11${chId?.takeLast(4)?.uppercase(Locale.ROOT)}"
                else -> "$model-${chId?.takeLast(4)?.uppercase(Locale.ROOT)}"
            }
        } catch (e: Throwable) {
            ""
        }

    val isBravoTwist get() = category == 2 && model != MODEL_BRAVO_CLASSIC

     /**
      * The checks run in this order. Category 3 splits into three types and category 2 into Twist
      * or Classic. Any other category, including 1, falls back to HypnosDevice.
      */
     val uiData: DeviceType
    get() = when {
        isSkyWalkBold() -> SkywalkBoldDevice
        isSkyWalkLiteWaist() -> SkywalkLiteWaistDevice
        isSkyWalkLiteFoot() -> SkywalkLiteVariantDevice
        isHypnos -> HypnosDevice
        isBravoTwist -> BravoTwistDevice
        isBravoClassic -> BravoClassicDevice
        else -> HypnosDevice
    }

    /**
     * For each nullable Int or Long, a 1 is written before its value and a lone 0 when it is null,
     * so the reader knows whether a value follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(chId)
        out.writeString(model)
        out.writeString(subModel)
        out.writeString(deviceName)
        out.writeInt(bindStatus)
        out.writeInt(category)
        out.writeString(bluetoothMAC)
        if (networkStatus != null) {
            out.writeInt(1)
            out.writeInt(networkStatus)
        } else {
            out.writeInt(0)
        }
        if (networkMode != null) {
            out.writeInt(1)
            out.writeInt(networkMode)
        } else {
            out.writeInt(0)
        }
        out.writeString(coverUrl)
        out.writeString(newCoverUrl)
        if (userId != null) {
            out.writeInt(1)
            out.writeLong(userId)
        } else {
            out.writeInt(0)
        }
        out.writeString(hardwareVersion)
        out.writeString(softwareVersion)
        if (boundAt != null) {
            out.writeInt(1)
            out.writeLong(boundAt)
        } else {
            out.writeInt(0)
        }
        if (ezNetwork != null) {
            out.writeInt(1)
            // ezNetwork is a var, so Kotlin cannot smart-cast it after the null check, and it
            // needs !! here.
            out.writeInt(ezNetwork!!)
        } else {
            out.writeInt(0)
        }
    }

    override fun describeContents() = 0

    /**
     * Gives the ConnectionType whose value equals networkMode, or null when no entry matches.
     */
    internal val netMode
        get() = ConnectionType.values().find { it.value == networkMode }

    companion object {

        const val MODEL_SKYWALK_LITE_WAIST = "GA101"
        const val MODEL_SKYWALK_LITE_FOOT = "GA102"
        const val MODEL_BRAVO_CLASSIC = "TC300"
        const val PREFIX_TC20 = "TC20-"
        const val PREFIX_MS11 = "MS11-"

        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object :
            Parcelable.Creator<Device> {
            // The arguments follow the constructor order, which matches writeToParcel. Each
            // flagged field reads one Int and then its value only if that Int is not 0, which
            // keeps the reader in step with the writer.
            override fun createFromParcel(parcel: Parcel) =
                Device(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<Device>(size)
        }
    }
}
