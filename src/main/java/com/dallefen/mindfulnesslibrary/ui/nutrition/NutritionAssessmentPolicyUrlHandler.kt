package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

import com.dallefen.lib_common.util.Flow.FlowBus

import kotlinx.coroutines.CoroutineScope

/**
 * 用来对 事件流的数值处理
 * 参数：
 *  policyBus 接受和发送数据的对象
 *  scope    协程
 *  checkPolicyState  页面中的勾 Policy checkbox 状态
 *  visibilityDialogState    页面中的显示 webView 状态
 *  currentPolicyUrlState    页面中的 webView 访问地址
 */
fun NutritionAssessmentPolicyUrlHandler(
    policyBus: FlowBus.StickEventBus<String>,
    scope: CoroutineScope,
    checkPolicyState: MutableState<Boolean>,
    visibilityDialogState: MutableState<Boolean>,
    currentPolicyUrlState: MutableState<String>
) = { it:String ->
    if (it.isNotEmpty()) {
        // Any non-empty value counts as acceptance: tick the box, close the web view and clear its
        // address.
        checkPolicyState.value = true
        visibilityDialogState.value = false
        currentPolicyUrlState.value = ""
        // Posting an empty value replaces the sticky one, so it is not applied again. The empty
        // check above ignores this repost.
        policyBus.post(scope,"")
    }
}
