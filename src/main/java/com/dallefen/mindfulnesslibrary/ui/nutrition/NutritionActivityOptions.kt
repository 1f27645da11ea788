package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import com.dallefen.mindfulnesslibrary.R

/**
 * One exercise-frequency choice of the assessment: level is the code sent to the server ("" for
 * none, then once, twice, three, more), displayName the label shown and stored in the form.
 */
data class ActivityOption(val level: String, val displayName: String)

private val activityLevelCodes = listOf("", "once", "twice", "three", "more")

/**
 * The choices in the order of R.array.nutrition_assessment_activity_level_entries, the same array
 * getExrciseData reads to map a label back to its code.
 */
fun getActivityOptions(context: Context): List<ActivityOption> =
    context.resources.getStringArray(R.array.nutrition_assessment_activity_level_entries)
        .mapIndexed { index, label -> ActivityOption(activityLevelCodes.getOrElse(index) { "" }, label) }

/** A row of a trend list: its title and whether it is the last row (no divider below). */
data class TrendItem(val title: String, val isLast: Boolean)

/** A summary card; only its name is read (as a trend row title). */
data class CardsData(val name: String)
