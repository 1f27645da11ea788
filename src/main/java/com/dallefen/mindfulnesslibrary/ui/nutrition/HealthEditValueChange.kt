/*
 * Filters input text before storing it, then recomputes the verified flag from the stored value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

/** 数值输入回调：仅接受有效的推荐值，并更新校验状态（有效或为空即通过）。 */
private class HealthEditValueChange(
    private val healthValue: MutableState<String>,
    private val kcalVerified: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (isValidRecommend(it)) healthValue.value = it
        // This checks the stored value, not the raw input, so a rejected keystroke keeps the
        // previous result.
        kcalVerified.value = isValidRecommend(healthValue.value) || healthValue.value.isEmpty()
    }
}
