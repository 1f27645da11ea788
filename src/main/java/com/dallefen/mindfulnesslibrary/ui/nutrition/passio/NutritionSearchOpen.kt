/*
 * Packages the nutrition search launch as a no-argument function object, usable wherever a () ->
 * Unit callback is expected.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

import android.content.Context
import com.dallefen.mindfulnesslibrary.WellnessTool

internal class NutritionSearchOpen(
    private val ctx: Context,
    private val groupCode: String,
    private val journeyViewCode: String,
) : () -> Unit {
    override operator fun invoke() {
        // Each call reuses the context and codes captured at construction.
        WellnessTool.startNutritionSearchActivity(ctx, groupCode = groupCode, journeyViewCode = journeyViewCode)
    }
}
