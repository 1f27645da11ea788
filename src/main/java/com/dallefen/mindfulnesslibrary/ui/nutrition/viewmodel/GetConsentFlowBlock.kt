/*
 * Requests the consent for the stored code through the view model's api and emits that one
 * response to the collector; exceptions from the request propagate to the caller.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult
import kotlinx.coroutines.flow.FlowCollector

internal class GetConsentFlowBlock(private val viewModel: NutritionViewModel, private val code: String) {
    suspend fun invoke(collector: FlowCollector<BaseResponse<ConsentCodeResult>>) { collector.emit(viewModel.api.getConsent(code)) }
}
