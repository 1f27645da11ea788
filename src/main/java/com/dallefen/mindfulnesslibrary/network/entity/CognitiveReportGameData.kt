/*
 * A report entry for one game, read from the network through kotlinx serialization and passed
 * between Android components as a Parcelable. writeToParcel writes each field in declared order,
 * and Creator.createFromParcel reads them back in exactly that order. Any field added, removed or
 * moved must change both methods the same way, or every later read gets the wrong value.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * When a JSON key is missing, the default applies: avgScore, bestScore and sessions become an
 * empty string, and the other fields become null.
 */
@Serializable
data class CognitiveReportGameData(
    val avgScore: String? = "",
    val bestScore: String? = "",
    val categories: List<CognitiveCategory>? = null,
    val code: String? = null,
    val description: String? = null,
    val difficulty: String? = null,
    val gameKey: String? = null,
    val gameUrl: String? = null,
    val icon: String? = null,
    val lastScore: String? = null,
    val metrics: List<GameMetric>? = null,
    val rule: String? = null,
    val sessions: String? = "",
    val title: String? = null
): Parcelable {
    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each list is written as a presence flag, then its size and items.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avgScore)
        parcel.writeString(bestScore)
        if (categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // With two categories the parcel gets 1, 2 and then both items. An empty list gets 1
            // and 0, so it reads back as an empty list, not as null.
            parcel.writeInt(categories.size)
            categories.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(difficulty)
        parcel.writeString(gameKey)
        parcel.writeString(gameUrl)
        parcel.writeString(icon)
        parcel.writeString(lastScore)
        if (metrics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(metrics.size)
            metrics.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(rule)
        parcel.writeString(sessions)
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CognitiveReportGameData> = Creator()
    }

    class Creator : Parcelable.Creator<CognitiveReportGameData> {
        override fun createFromParcel(parcel: Parcel): CognitiveReportGameData {
            val avgScore = parcel.readString()
            val bestScore = parcel.readString()
            // A flag of 0 means the list was null, so no size or items follow it.
            val categories = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<CognitiveCategory>(size)
                // parcelableCreator finds the item type's CREATOR. That creator must read exactly
                // the bytes the item's writeToParcel wrote.
                repeat(size) { list.add(parcelableCreator<CognitiveCategory>().createFromParcel(parcel)) }
                list
            }
            val code = parcel.readString()
            val description = parcel.readString()
            val difficulty = parcel.readString()
            val gameKey = parcel.readString()
            val gameUrl = parcel.readString()
            val icon = parcel.readString()
            val lastScore = parcel.readString()
            val metrics = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<GameMetric>(size)
                repeat(size) { list.add(parcelableCreator<GameMetric>().createFromParcel(parcel)) }
                list
            }
            val rule = parcel.readString()
            val sessions = parcel.readString()
            val title = parcel.readString()
            // The arguments are positional, so they must follow the constructor's parameter order.
            return CognitiveReportGameData(
                avgScore, bestScore, categories, code, description, difficulty, gameKey, gameUrl, icon,
                lastScore, metrics, rule, sessions, title
            )
        }

        override fun newArray(size: Int): Array<CognitiveReportGameData?> = arrayOfNulls(size)
    }
}
