/*
 * Converts each save-ingredient response into a UI state for the downstream collector: present
 * data becomes Success, missing data becomes Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FoodDetailData
import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

internal class SaveIngredientMapCollector constructor(private val collector: FlowCollector<FoodDetailDataStateUiState>) :
    FlowCollector<BaseResponse<FoodDetailData>> {
    override suspend fun emit(value: BaseResponse<FoodDetailData>) {
        val foodDetailDataStateUiState: FoodDetailDataStateUiState =
            value.data?.run {
                // The data object itself is changed before wrapping, so anyone else holding it
                // also sees from set to 2.
                from = 2
                FoodDetailDataStateUiState.Success(this)
            } ?: FoodDetailDataStateUiState.Empty
        collector.emit(foodDetailDataStateUiState)
    }
}
