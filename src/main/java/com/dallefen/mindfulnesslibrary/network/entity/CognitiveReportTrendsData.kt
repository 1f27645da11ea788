/*
 * Holds a cognitive report trend summary: two optional integers and an optional list of trends. It
 * is both kotlinx-serializable and Parcelable with a hand-written parcel layout. Each nullable
 * field is written as a 0/1 presence flag and then its value. CREATOR reads the values back in the
 * same order, so any change to the writer must be mirrored in the reader.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CognitiveReportTrendsData(
    val bestGrowth: Int? = null,
    val bestStreak: Int? = null,
    val trends: List<CognitiveReportTrend>? = null
) :Parcelable

{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A flag of 0 stands for null; for example, a bestGrowth of 5 writes 1 and then 5.
        if (bestGrowth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bestGrowth)
        }
        if (bestStreak  == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bestStreak)
        }
        if (trends == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size goes before the elements so the reader knows how many trends to read; an
            // empty list writes 1 then 0 and comes back empty, not null.
            val dataSize = trends.size
            out.writeInt(dataSize)
            for(i in 0 until dataSize){
                trends[i].writeToParcel(out,flags)
            }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CognitiveReportTrendsData> = object : Parcelable.Creator<CognitiveReportTrendsData> {
            // The constructor arguments are evaluated left to right, which consumes the parcel in
            // the same field order as writeToParcel.
            override fun createFromParcel(source: Parcel): CognitiveReportTrendsData =
                CognitiveReportTrendsData(
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() ==0) null else buildList {
                        val size = source.readInt()
                        for(i in 0 until size) {
                            // Each element must read back exactly what CognitiveReportTrend's
                            // writeToParcel wrote, or the fields after it shift.
                            add(CognitiveReportTrend.CREATOR.createFromParcel(source))
                        }
                    }
                )


            override fun newArray(size: Int): Array<CognitiveReportTrendsData?> {
                return arrayOfNulls(size)
            }

        }
    }
}
