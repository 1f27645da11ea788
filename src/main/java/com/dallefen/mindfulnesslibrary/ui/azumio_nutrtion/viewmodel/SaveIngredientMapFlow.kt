/*
 * Adapts a flow of food-detail responses into a flow of UI states. Each collect starts a fresh
 * collection of the source, passing values in order through SaveIngredientMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SaveIngredientMapFlow constructor(private val source: Flow<BaseResponse<FoodDetailData>>) :
    Flow<FoodDetailDataStateUiState> {
    override suspend fun collect(collector: FlowCollector<FoodDetailDataStateUiState>) {
        source.collect(SaveIngredientMapCollector(collector))
    }
}
