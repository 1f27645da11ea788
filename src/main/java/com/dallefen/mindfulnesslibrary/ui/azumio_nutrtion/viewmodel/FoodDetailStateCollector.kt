/*
 * Final stage of the food-detail chain, storing each received state in the view model's
 * _tempFoodDataState.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

/** 收集映射后的结果并写入 ViewModel 的详情状态。 */
class FoodDetailStateCollector(
    private val viewModel: AzumioNutritionViewModel,
) : kotlinx.coroutines.flow.FlowCollector<FoodDetailDataStateUiState> {

    override suspend fun emit(value: FoodDetailDataStateUiState) {
        // Each emission replaces the earlier value, so only the latest state is kept here.
        viewModel._tempFoodDataState.value = value
    }
}
