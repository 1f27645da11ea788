/*
 * Opens compose page "507" and passes journeyViewCode and groupCode in the parameter map. It then
 * runs onCloseAction. groupCode may be null and goes into the map as is.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import android.util.Log

import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity

internal class OpenCameraSearchAction(
    private val groupCode: String?,
    private val ctx: Context,
    private val journeyViewCode: String,
    private val onCloseAction: () -> Unit
) : () -> Unit {

    override fun invoke() {
        Log.e("------222222", "$groupCode")
        MainIndependentActivity.startComposePage(
            ctx,
            "507",
            mapOf(
                "journeyViewCode" to journeyViewCode,
                "groupCode" to groupCode
            )
        )
        onCloseAction()
    }
}
