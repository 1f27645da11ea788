/*
 * Replaces the current screen with a new nutrition search: it finishes the hosting activity, then
 * starts the search activity with the same group and journey view codes.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

import android.content.Context

import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.mindfulnesslibrary.WellnessTool

internal class RestartSearchAction(
    private val context: Context,
    private val groupCode: String,
    private val journeyViewCode: String
) : () -> Unit {
    override fun invoke() {
        context.findActivity()?.finish()
        // The start call uses the stored context, so it still runs when no activity could be
        // found.
        WellnessTool.startNutritionSearchActivity(
            context = context,
            groupCode = groupCode,
            journeyViewCode = journeyViewCode
        )
    }
}
