/*
 * Turns a flow of ingredient responses into a flow of ingredient UI states. Each collect call
 * collects the wrapped flow again and passes every response through DailyFoodDetailMapper, which
 * emits Success or Empty to the downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DailyFoodDetailFlow(
    private val flow: Flow<BaseResponse<Ingredient>>,
) : Flow<IngredientStateUiState> {

    override suspend fun collect(collector: FlowCollector<IngredientStateUiState>) {
        flow.collect(DailyFoodDetailMapper(collector))
    }
}
