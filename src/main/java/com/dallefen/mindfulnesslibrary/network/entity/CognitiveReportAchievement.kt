/*
 * Carries an achievement's code, icon URL and optional completion flag, both as a kotlinx
 * serializable value and as an Android Parcelable. writeToParcel and Creator must keep the same
 * field order: code, iconUrl, then the flag encoding.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CognitiveReportAchievement(
    val code: String? = null,
    val iconUrl: String? = null,
    val completed: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(iconUrl)
        // A presence flag precedes the nullable boolean value
        if (completed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Example: completed = false writes the pair 1, 0, while null writes only 0.
            out.writeInt(if (completed) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<CognitiveReportAchievement> {
        override fun createFromParcel(parcel: Parcel) =
            CognitiveReportAchievement(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<CognitiveReportAchievement>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CognitiveReportAchievement> = Creator()
    }
}
