/*
 * Singleton factory that supplies the Compose flag recording whether the protein intake entry
 * passed its check.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 记录 蛋白质摄入量的状态
 *
 * 默认是通过的
 */
object NutritionAssessment3ProteinVerifiedState : () -> MutableState<Boolean> {
    /**
     * Each call makes a new flag that starts as true, so an untouched field counts as passed.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
