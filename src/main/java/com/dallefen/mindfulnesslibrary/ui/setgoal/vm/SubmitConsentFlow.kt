/*
 * Runs the consent request held in a shared reference, moving the consent state to Loading at
 * start, then to Success per response or to Error on failure.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

internal class SubmitConsentFlow(
    private val reqConsent: Ref.ObjectRef<Flow<BaseResponse<Any>>>,
    private val model: SetGoalViewModel
) {
    suspend operator fun invoke() {
        // catch sits below onStart, so it handles failures from the request and onStart but not
        // from the collector.
        reqConsent.element
            .onStart(ConsentLoadingAction(model)) // 使用显式动作类
            .catch(ConsentErrorAction(model)) // 使用显式异常处理类
            .collect(ConsentResultCollector(model)) // 使用显式收集器
    }
}
