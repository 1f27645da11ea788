/*
 * Flow that turns a flow of BaseResponse into a flow of UiState. Collecting it collects the source
 * and passes each reply through a map collector, which converts it and forwards it downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AzumioNutritionViewModelSaveFoodMap(
    private val flow: Flow<BaseResponse<Any>>
) : Flow<UiState> {
    override suspend fun collect(collector: FlowCollector<UiState>) {
        flow.collect(AzumioNutritionViewModelSaveFoodMapCollector(collector))
    }
}
