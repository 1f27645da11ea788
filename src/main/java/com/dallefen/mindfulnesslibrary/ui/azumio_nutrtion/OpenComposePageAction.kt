/*
 * Opens a compose page through MainIndependentActivity.startComposePage, passing the journey view
 * code and group code in a map under their own key names.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity

class OpenComposePageAction(
    private val ctx: Context,
    private val journeyViewCode: String,
    private val groupCode: String
) : () -> Unit {
    override fun invoke() {
        MainIndependentActivity.startComposePage(
            ctx, "507", mapOf(
                "journeyViewCode" to journeyViewCode,
                "groupCode" to groupCode
            )
        )
    }
}
