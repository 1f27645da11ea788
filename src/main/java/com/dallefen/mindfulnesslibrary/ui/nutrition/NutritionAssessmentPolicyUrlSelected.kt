/*
 * Builds the click handler for a policy link. It stores the link, with extra parameters appended,
 * as the web view address, then shows the dialog.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.util.UrlUtil
import com.ralravio.cvresource.CVResources

/**
 *   用来处理隐私点击的方法
 *
 *   currentPolicyUrlState  页面中的 webView 访问地址
 *   visibilityDialogState  页面中的显示 webView 状态
 */
fun NutritionAssessmentPolicyUrlSelected(currentPolicyUrlState: MutableState<String>, visibilityDialogState: MutableState<Boolean>) : (String) -> Unit {
    return {
        // The suffix comes from UrlUtil, built from the agree text resource, and is joined
        // directly onto the given URL.
        currentPolicyUrlState.value = it + UrlUtil.getPolicyAdditionalParameter(CVResources.cvString(R.string.symptom_checker_welcome_agree_text))
        visibilityDialogState.value = true
    }
}
