/*
 * Picks a localized greeting from the device's current hour: morning for hours 0 through 11,
 * afternoon for 12 through 17, evening otherwise.
 */
package com.dallefen.mindfulnesslibrary.util

import android.content.Context
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.CVResources
import java.util.Calendar

object HubUtils {

    fun getCurrentSplash(context: Context): String {
        val calendar = Calendar.getInstance()
        // Uses the 24-hour clock, so 18:00 yields the evening string.
        return when (calendar.get(Calendar.HOUR_OF_DAY)) {
            in 0..11 -> CVResources.cvString(R.string.hubview_good_morning)
            in 12..17 -> CVResources.cvString(R.string.hubview_good_afternoon)
            else -> CVResources.cvString(R.string.hubview_good_evening)
        }
    }
}
