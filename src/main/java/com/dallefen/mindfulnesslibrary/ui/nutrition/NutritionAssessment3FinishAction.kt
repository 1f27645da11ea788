/*
 * When invoked, finishes the activity found from the stored context, like ButtonFinishAction;
 * nothing happens if none is found.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context

import com.dallefen.cvandroid.utils.findActivity

import kotlin.Unit

internal class NutritionAssessment3FinishAction(private val ctx: Context) : Function0<Unit> {
    override fun invoke() {
        ctx.findActivity()?.finish()
    }
}
