/*
 * Holds a string key and an optional integer value, built by kotlinx.serialization and parcelable,
 * with writeToParcel and createFromParcel using the same field order.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CognitiveReportTrend (
    val key: String? = null,
    val value : Int? = null
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CognitiveReportTrend> = object : Parcelable.Creator<CognitiveReportTrend> {
            override fun createFromParcel(parcel: Parcel): CognitiveReportTrend {
                return CognitiveReportTrend(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CognitiveReportTrend?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(key)
            // The flag separates null from 0. For example, 7 writes 1 then 7, while null writes
            // only 0, so the reader skips the second int.
            if (value == null) writeInt(0) else { writeInt(1); writeInt(value) }
        }
    }
}
