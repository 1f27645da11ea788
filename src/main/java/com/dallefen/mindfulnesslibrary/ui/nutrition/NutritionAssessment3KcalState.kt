/*
 * Singleton factory that supplies the Compose state holding the energy intake text entered in this
 * assessment step.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * 营养评估第三项的能量摄入量
 *
 * 默认值为空
 */
object NutritionAssessment3KcalState : () -> MutableState<String> {
    /**
     * Each call makes a new state that starts empty, so separate calls never share one holder.
     */
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
