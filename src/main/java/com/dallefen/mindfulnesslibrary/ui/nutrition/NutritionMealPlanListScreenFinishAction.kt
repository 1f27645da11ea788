/*
 * Builds a callback that finishes the activity found from ctx, or does nothing if there is none.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context
import com.dallefen.cvandroid.utils.findActivity

fun nutritionMealPlanListScreenFinishAction(ctx: Context) = {
    ctx.findActivity()?.finish()
    Unit
}
