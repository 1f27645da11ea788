/*
 * Carries SDK settings across Android Parcel boundaries as five strings, and the write order must
 * match the constructor's read order.
 */
package ai.asleep.asleepsdk.data

import android.os.Parcel
import android.os.Parcelable

data class AsleepConfig(
    val apiKey: String,
    val userId: String?,
    val baseUrl: String?,
    val callbackUrl: String?,
    val service: String?
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them, and a null apiKey becomes an empty
     * string so the non-null type holds.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(apiKey)
        parcel.writeString(userId)
        parcel.writeString(baseUrl)
        parcel.writeString(callbackUrl)
        parcel.writeString(service)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android framework can find it when rebuilding
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AsleepConfig> {
        override fun createFromParcel(parcel: Parcel): AsleepConfig {
            return AsleepConfig(parcel)
        }

        override fun newArray(size: Int): Array<AsleepConfig?> {
            return arrayOfNulls(size)
        }
    }
}
