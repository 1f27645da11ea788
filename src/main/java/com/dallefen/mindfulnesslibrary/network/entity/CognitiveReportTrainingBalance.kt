/*
 * Holds a list of frequency entries plus a highest and a lowest entry, built by
 * kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep. Each nullable field is preceded by a 0/1
 * presence flag. The list also carries its size. Each entry is written and read by
 * CognitiveReportFrequency's own parcel code.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CognitiveReportTrainingBalance(
    val frequencies: List<CognitiveReportFrequency>? = null,
    val maxFrequency : CognitiveReportFrequency? = null,
    val minFrequency: CognitiveReportFrequency? = null
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CognitiveReportTrainingBalance> = object : Parcelable.Creator<CognitiveReportTrainingBalance> {
            override fun createFromParcel(parcel: Parcel): CognitiveReportTrainingBalance {
                // Arguments are evaluated in constructor order, which must match the write order:
                // list flag, size and entries, then the max flag and entry, then the min flag and
                // entry.
                return CognitiveReportTrainingBalance(
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<CognitiveReportFrequency>(size).apply { repeat(size) { add(CognitiveReportFrequency.CREATOR.createFromParcel(parcel)) } } },
                    if (parcel.readInt() == 0) null else CognitiveReportFrequency.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CognitiveReportFrequency.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CognitiveReportTrainingBalance?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // An empty list writes flag 1 and size 0, so it comes back as an empty list, not null.
            if (frequencies == null) writeInt(0) else {
                writeInt(1)
                writeInt(frequencies.size)
                frequencies.forEach { it.writeToParcel(this, flags) }
            }
            // Reordering these two writes would swap max and min on read unless createFromParcel
            // is changed to match.
            if (maxFrequency == null) writeInt(0) else {writeInt(1); maxFrequency.writeToParcel(this, flags) }
            if (minFrequency == null) writeInt(0) else {writeInt(1); minFrequency.writeToParcel(this, flags) }
        }
    }
}
