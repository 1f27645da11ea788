package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Context

import com.dallefen.cvandroid.utils.findActivity

/**
 * 用来结束 activity 的
 *  ctx 对应的 Context
 */
fun NutritionAssessmentFinishAction(ctx: Context) : () -> Unit {
    // If the context has no activity, nothing is finished.
    return { ctx.findActivity()?.finish() }
}
