/*
 * Fetches consent data for the stored code through the view model's api and emits the response as
 * one value; exceptions from getConsent are not caught here.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ConsentCodeResult
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentRequestBlock(
    private val viewModel: AzumioNutritionViewModel,
    private val code: String
) {

    suspend operator fun invoke(collector: FlowCollector<BaseResponse<ConsentCodeResult>>) {
        collector.emit(viewModel.api.getConsent(code))
    }
}
