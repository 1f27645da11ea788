/*
 * Carries a name with an optional integer percent, readable through kotlinx.serialization and
 * parcelable, where writeToParcel and CREATOR must keep one field order: the name string, then a
 * presence flag, then the percent only when the flag is set.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CognitiveReportFrequency(
    val name: String? = null,
    val percent: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // A leading flag marks whether a percent value follows
        if (percent != null) {
            dest.writeInt(1)
            dest.writeInt(percent)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CognitiveReportFrequency> =
            object : Parcelable.Creator<CognitiveReportFrequency> {
                override fun createFromParcel(source: Parcel): CognitiveReportFrequency {
                    // The flag is read before the percent because Kotlin evaluates arguments left
                    // to right; percent 40 is stored as 1 then 40, while null is stored as just 0.
                    return CognitiveReportFrequency(
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<CognitiveReportFrequency?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
