/*
 * Carries a serializable recommendation that Android can also pass between components as a Parcel.
 * writeToParcel and the nested Creator must use the same field order: three strings, two string
 * lists, then actionType, category and game, each behind an int flag. Nested category and game
 * objects write themselves with their own writeToParcel. They are read back through the parcelize
 * creator for their type.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CognitiveReportRecommendation(
    val code: String? = null,
    val descKey: String? = null,
    val iconUrl: String? = null,
    val descParams: List<String>? = null,
    val actionParams: List<String>? = null,
    val actionType: Int? = null,
    val category: CognitiveCategory? = null,
    val game: CognitiveGame? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CognitiveReportRecommendation> = Creator()
    }

    class Creator : Parcelable.Creator<CognitiveReportRecommendation> {
        override fun createFromParcel(parcel: Parcel): CognitiveReportRecommendation {
            return CognitiveReportRecommendation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<CognitiveCategory>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<CognitiveGame>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CognitiveReportRecommendation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable non-list value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(descKey)
        parcel.writeString(iconUrl)
        // A null list is written as a negative length, so createStringArrayList gives back null
        // rather than an empty list.
        parcel.writeStringList(descParams)
        parcel.writeStringList(actionParams)
        if (actionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actionType ?: 0)
        }
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category?.writeToParcel(parcel, flags)
        }
        if (game == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            game?.writeToParcel(parcel, flags)
        }
    }
}
