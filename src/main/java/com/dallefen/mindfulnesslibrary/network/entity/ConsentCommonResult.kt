/*
 * Holds consent status flags, privacy and terms links and a list of PrivacyTerm entries, read from
 * JSON through kotlinx.serialization and passed between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in that same order. Each nullable Boolean and the list is preceded by an int presence flag.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConsentCommonResult(
    @SerialName("updateStatus")
    val updateStatus: Boolean?,
    @SerialName("agreeStatus")
    val agreeStatus: Boolean?,
    @SerialName("privacyLink")
    val privacyLink: String?,
    @SerialName("termsLink")
    val termsLink: String?,
    @SerialName("privacyTermReq")
    val privacyTermReq: List<PrivacyTerm>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsentCommonResult> = Creator()
    }

    class Creator : Parcelable.Creator<ConsentCommonResult> {
        override fun createFromParcel(parcel: Parcel): ConsentCommonResult {
            return ConsentCommonResult(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0) {
                        null
                    } else {
                        // The list size comes right after the flag, and each item is read by
                        // PrivacyTerm's own creator in list order.
                        val size = parcel.readInt()
                        val result = ArrayList<PrivacyTerm>(size)
                        for (i in 0 until size) {
                            result.add(PrivacyTerm.CREATOR.createFromParcel(parcel))
                        }
                        result
                    }
                }
                )
        }

        override fun newArray(size: Int): Array<ConsentCommonResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must mirror createFromParcel; a field added in one place needs the same
     * position in the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (updateStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (updateStatus) 1 else 0)
        }
        if (agreeStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (agreeStatus) 1 else 0)
        }
        // writeString takes null directly, so the links need no presence flag.
        parcel.writeString(privacyLink)
        parcel.writeString(termsLink)
        if (privacyTermReq == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(privacyTermReq.size)
            for (item in privacyTermReq) {
                item.writeToParcel(parcel, flags)
            }
        }
    }
}
