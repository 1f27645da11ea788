/*
 * Closes the food detail screen by finishing the activity behind the given context.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

class NutritionFoodDetailCloseAction(private val ctx: Context) : () -> Unit {
    override fun invoke() {
        // If no activity is found, the safe call skips finish and the call does nothing.
        ctx.findActivity()?.finish()
    }
}
