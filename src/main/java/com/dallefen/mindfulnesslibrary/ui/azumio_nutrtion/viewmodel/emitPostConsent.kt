/*
 * Calls the view model's api.postConsent with the given request and emits the response to the
 * receiving collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest

import kotlinx.coroutines.flow.FlowCollector

/** 调用 api.postConsent 并发出其结果 */
private suspend fun FlowCollector<BaseResponse<Any>>.emitPostConsent(
    viewModel: AzumioNutritionViewModel,
    request: ConsentRequest
) {
    // If postConsent throws, the exception leaves this function and nothing is emitted.
    emit(viewModel.api.postConsent(request))
}
