/*
 * Holds a consent response that can be deserialized with kotlinx.serialization and passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order, so every read lines up with its write. A field added, removed or moved
 * in only one of the two shifts every later read.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HraConsentResult(
    val privacyLink: String? = "",
    val completed: Boolean? = false,
    val privacyTermReq: List<PrivacyTerm>? = emptyList(),
    val termsLink: String? = "",
    val updateStatus: Boolean? = false,
    var termsStatus: Int? = 0,
    var privacyImage: String? = "",
    var widgetIcon: String? = "",
    var welcomeTitle: String? = "",
    var welcomeContent: String? = "",
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HraConsentResult> = Creator()
    }

    class Creator : Parcelable.Creator<HraConsentResult> {
        // Nullable values are read as a presence flag followed by the value
        override fun createFromParcel(parcel: Parcel): HraConsentResult {
            return HraConsentResult(
                privacyLink = parcel.readString(),
                completed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                privacyTermReq = if (parcel.readInt() == 0) null else mutableListOf<PrivacyTerm>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(PrivacyTerm.CREATOR.createFromParcel(parcel))
                    }
                },
                termsLink = parcel.readString(),
                updateStatus = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                termsStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
                privacyImage = parcel.readString(),
                widgetIcon = parcel.readString(),
                welcomeTitle = parcel.readString(),
                welcomeContent = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HraConsentResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0
    }

    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(privacyLink)
        val completed = this.completed
        if (completed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (completed) 1 else 0)
        }
        val privacyTermReq = this.privacyTermReq
        if (privacyTermReq == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count comes before the elements so the reader knows how many to read; an empty
            // list is written as 1 then 0 and is read back as empty, not null.
            out.writeInt(privacyTermReq.size)
            privacyTermReq.forEach { it.writeToParcel(out, flags) }
        }
        out.writeString(termsLink)
        val updateStatus = this.updateStatus
        if (updateStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (updateStatus) 1 else 0)
        }
        // The local copy is needed because termsStatus is a var, so the compiler cannot smart-cast
        // the property itself.
        val termsStatus = this.termsStatus
        if (termsStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(termsStatus)
        }
        out.writeString(privacyImage)
        out.writeString(widgetIcon)
        out.writeString(welcomeTitle)
        out.writeString(welcomeContent)
    }
}
