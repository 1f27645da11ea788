/*
 * Converts DailyInfo to a Bundle of four keyed entries and back so Compose can save and restore
 * it, which only works while save and restore use the same key strings.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.os.Bundle
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

// Keeps DailyInfo across recomposition and state restoration; missing numbers are stored as 0.
val DailyInfoSaver = object : Saver<DailyInfo, Bundle> {
    override fun restore(value: Bundle): DailyInfo {
        // Arguments are positional, so their order must match DailyInfo's constructor; a null
        // stepsFormatted comes back as an empty string.
        return DailyInfo(
            value.getInt("exerciseMinutes"),
            value.getLong("lastSyncTime"),
            value.getInt("steps"),
            value.getString("stepsFormatted").orEmpty()
        )
    }

    override fun SaverScope.save(value: DailyInfo): Bundle {
        return Bundle().apply {
            this.putInt("exerciseMinutes", value.exerciseMinutes ?: 0)
            this.putLong("lastSyncTime", value.lastSyncTime ?: 0L)
            this.putInt("steps", value.steps ?: 0)
            this.putString("stepsFormatted", value.stepsFormatted)
        }
    }
}
