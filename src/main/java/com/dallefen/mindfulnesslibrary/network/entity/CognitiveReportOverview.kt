/*
 * Holds a cognitive report summary, decodable from JSON with kotlinx.serialization and passable
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order. Nullable Ints and the games list are each preceded by an
 * int flag: 0 for null, 1 for present.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON that omits a key decodes to null instead of failing.
 */
@Serializable
data class CognitiveReportOverview(
    val code: String? = null,
    val games: List<CognitiveReportGame>? = null,
    val level: Int? = null,
    val levelIcon: String? = null,
    val progress: Int? = null,
    val scoreToNextLevel: Int? = null,
    val totalToNextLevel: Int? = null,
    val title: String? = null,
    val topPercent: Int? = null
) : Parcelable {

    /**
     * Strings go straight to writeString, which accepts null, while Ints need the flag; level =
     * null writes just 0, level = 5 writes 1 then 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // Presence flag, then size and each game written in place
        if (games == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(games.size)
            for (game in games) {
                // Games carry no flags of their own, so the reader must call
                // CognitiveReportGame.CREATOR exactly size times.
                game.writeToParcel(parcel, flags)
            }
        }
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(level)
        }
        parcel.writeString(levelIcon)
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(progress)
        }
        if (scoreToNextLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(scoreToNextLevel)
        }
        if (totalToNextLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalToNextLevel)
        }
        parcel.writeString(title)
        if (topPercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topPercent)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CognitiveReportOverview> {
        override fun createFromParcel(parcel: Parcel): CognitiveReportOverview {
            // Arguments are positional and follow the write order; for each Int, a zero flag
            // yields null without reading further, while any other flag reads the next int as the
            // value.
            return CognitiveReportOverview(
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // A negative size would make the ArrayList constructor throw
                    // IllegalArgumentException.
                    val size = parcel.readInt()
                    ArrayList<CognitiveReportGame>(size).apply {
                        repeat(size) { add(CognitiveReportGame.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<CognitiveReportOverview?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CognitiveReportOverview> = Creator()
    }
}
