/*
 * Submits the consent and goal requests together, merging their two flows and passing the result
 * through start, error and result handlers bound to the view model.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

/**
 * 订阅之后,提交事件
 */
internal class SubmitFlow(
    private val reqConsent: Ref.ObjectRef<Flow<BaseResponse<Any>>>,
    private val reqGoal: Ref.ObjectRef<Flow<BaseResponse<Any>>>,
    private val model: SetGoalViewModel // 显式传递 ViewModel
) {
    /**
     * 直接调用时执行提交流程
     */
    suspend operator fun invoke() {
        // combine emits only once both flows have produced a value, then on each later emission
        // from either.
        reqConsent.element
            .combine(reqGoal.element, SubmitCombineTransform()) // 使用显式组合类
            .onStart(SubmitOnStartAction(model)) // 使用显式动作类
            .catch(SubmitCatchAction(model)) // 使用显式异常处理类
            .collect(SubmitResultCollector(model)) // 使用显式收集器
    }
}
