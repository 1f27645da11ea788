package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

/**
 * 切换CheckBox 的方法
 * 参数： checkPolicyState  页面中的勾 Policy checkbox 状态
 */
fun NutritionAssessmentPolicyToggle(checkPolicyState: MutableState<Boolean>) : () -> Unit  {
    // The current value is read on each call, so repeated calls switch the checkbox back and
    // forth.
    return { checkPolicyState.value = !checkPolicyState.value }
}
