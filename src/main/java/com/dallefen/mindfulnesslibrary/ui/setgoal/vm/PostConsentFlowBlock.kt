/*
 * Sends the consent request fixed at construction through the view model's appService.postConsent
 * and emits the untyped response as a single value.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest

import kotlinx.coroutines.flow.FlowCollector

internal class PostConsentFlowBlock(
    private val viewModel: SetGoalViewModel,
    private val reqParams: ConsentRequest
) {

    suspend operator fun invoke(collector: FlowCollector<BaseResponse<Any>>) {
        // The same reqParams is sent on every run, so sending different parameters needs a new
        // instance.
        collector.emit(viewModel.appService.postConsent(reqParams))
    }

}
