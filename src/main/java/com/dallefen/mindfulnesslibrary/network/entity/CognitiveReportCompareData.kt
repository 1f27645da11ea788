/*
 * Holds a best-ranked overview, a worst-ranked overview and a list of CognitiveReportOverview
 * entries, readable through kotlinx.serialization and passable between Android components as a
 * Parcelable. writeToParcel writes each field in a fixed order with a presence int in front, and
 * CREATOR.createFromParcel reads them back in that same order. Each overview is handed to its own
 * writer and creator, so the two sides must change together.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CognitiveReportCompareData(
    val bestRank: CognitiveReportOverview? = null,
    val worstRank: CognitiveReportOverview? = null,
    val ranks: List<CognitiveReportOverview>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 followed by the overview's own fields, or only 0 when absent, so the reader
        // knows whether to call the nested creator.
        if (bestRank != null) {
            dest.writeInt(1)
            bestRank.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (worstRank != null) {
            dest.writeInt(1)
            worstRank.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (ranks != null) {
            dest.writeInt(1)
            // The count follows the presence flag so the reader knows how many overviews to read;
            // an empty list writes 1 then 0 and comes back empty, not null.
            dest.writeInt(ranks.size)
            ranks.forEach { rank ->
                rank.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CognitiveReportCompareData> =
            object : Parcelable.Creator<CognitiveReportCompareData> {
                override fun createFromParcel(source: Parcel): CognitiveReportCompareData {
                    var bestRank: CognitiveReportOverview? = null
                    var worstRank: CognitiveReportOverview? = null
                    var ranks: ArrayList<CognitiveReportOverview>? = null

                    // Flags are read in exactly the order written (best, worst, then list); a
                    // mismatch would shift every later read.
                    if (source.readInt() != 0) {
                        bestRank = CognitiveReportOverview.CREATOR.createFromParcel(source)
                    }
                    if (source.readInt() != 0) {
                        worstRank = CognitiveReportOverview.CREATOR.createFromParcel(source)
                    }
                    if (source.readInt() != 0) {
                        val size = source.readInt()
                        ranks = ArrayList(size)
                        for (i in 0 until size) {
                            ranks.add(CognitiveReportOverview.CREATOR.createFromParcel(source))
                        }
                    }
                    return CognitiveReportCompareData(bestRank, worstRank, ranks)
                }

                override fun newArray(size: Int): Array<CognitiveReportCompareData?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
