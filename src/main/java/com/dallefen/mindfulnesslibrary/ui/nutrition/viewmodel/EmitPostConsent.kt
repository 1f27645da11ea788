package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest

import kotlinx.coroutines.flow.FlowCollector

/**
     * Posts the consent request through the API and emits the response.
     * @param viewModel The NutritionViewModel instance to which the operation belongs.
     * @param request The ConsentRequest object containing the consent information for the operation.
     */
suspend fun FlowCollector<BaseResponse<Any>>.emitPostConsent(viewModel: NutritionViewModel, request: ConsentRequest){
    // The consent request is sent before emitting, so if the API call throws, the collector
    // receives nothing.
    emit(viewModel.api.postConsent(request))
}
