/*
 * Holds one game's cognitive-report data (scores, session count, descriptive strings, and nested
 * category and metric lists) and makes it both kotlinx-serializable and Android Parcelable.
 * writeToParcel flattens the fields in declaration order, and Creator.createFromParcel reads them
 * back in exactly that order into the constructor. The two methods must therefore change together.
 * Each nested list element is handed to its own type's parcel code.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CognitiveReportGame(
    val avgScore: Int? = null,
    val bestScore: Int? = null,
    val categories: List<CognitiveCategory>? = null,
    val code: String? = null,
    val description: String? = null,
    val difficulty: String? = null,
    val gameKey: String? = null,
    val gameUrl: String? = null,
    val icon: String? = null,
    val lastScore: Int? = null,
    val metrics: List<CognitiveReportMetric>? = null,
    val rule: String? = null,
    val sessions: Int? = null,
    val title: String? = null,
) : Parcelable {

    /**
     * Nullable Ints get a presence flag before the value: avgScore = 42 writes 1 then 42, while a
     * null avgScore writes only 0. Strings need no flag because writeString records null itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(avgScore.let { if (it == null) 0 else 1 })
        avgScore?.let { parcel.writeInt(it) }
        parcel.writeInt(bestScore.let { if (it == null) 0 else 1 })
        bestScore?.let { parcel.writeInt(it) }
        parcel.writeInt(categories.let { if (it == null) 0 else 1 })
        // A non-null list writes 1, its size, then each element inline. An empty list writes 1
        // then 0 and reads back as an empty list, not null.
        categories?.let {
            parcel.writeInt(it.size)
            it.forEach { category -> category.writeToParcel(parcel, flags) }
        }
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(difficulty)
        parcel.writeString(gameKey)
        parcel.writeString(gameUrl)
        parcel.writeString(icon)
        parcel.writeInt(lastScore.let { if (it == null) 0 else 1 })
        lastScore?.let { parcel.writeInt(it) }
        parcel.writeInt(metrics.let { if (it == null) 0 else 1 })
        metrics?.let {
            parcel.writeInt(it.size)
            it.forEach { metric -> metric.writeToParcel(parcel, flags) }
        }
        parcel.writeString(rule)
        parcel.writeInt(sessions.let { if (it == null) 0 else 1 })
        sessions?.let { parcel.writeInt(it) }
        parcel.writeString(title)
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CognitiveReportGame> = Creator()
    }

    class Creator : Parcelable.Creator<CognitiveReportGame> {
        // Each nullable value is preceded by a 0/1 presence flag; lists also carry their size.
        override fun createFromParcel(parcel: Parcel): CognitiveReportGame {
            return CognitiveReportGame(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let {
                    // The size read here sets how many categories are read. Each element must
                    // consume exactly the bytes its own writeToParcel produced, or every later
                    // field shifts.
                    if (it == 0) null else MutableList(parcel.readInt()) {
                        parcelableCreator<CognitiveCategory>().createFromParcel(parcel)
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let {
                    if (it == 0) null else MutableList(parcel.readInt()) {
                        CognitiveReportMetric.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
            )
        }

        /**
         * Returns an array of nulls for the platform to fill.
         */
        override fun newArray(size: Int): Array<CognitiveReportGame?> {
            return arrayOfNulls(size)
        }
    }
}
