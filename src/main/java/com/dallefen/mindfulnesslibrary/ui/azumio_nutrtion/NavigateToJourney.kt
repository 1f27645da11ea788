/*
 * Closes the current activity and opens the compose page of type "507" through
 * MainIndependentActivity, passing the group code and journey view code as extras under those two
 * keys.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity

class NavigateToJourney(
    private val ctx: Context,
    private val groupCode: String,
    private val journeyViewCode: String
) : () -> Unit {
    override fun invoke() {
        // finish() only schedules the activity to close, so ctx can still be used to start the
        // next page on the following line.
        ctx.findActivity()?.finish()
        MainIndependentActivity.startComposePage(
            context = ctx,
            pageType = "507",
            extras = mapOf(
                "groupCode" to groupCode,
                "journeyViewCode" to journeyViewCode
            )
        )
    }
}
