/*
 * Final stage of the ingredient chain, storing each received state in the view model's
 * _foodIngredientState.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

/** 将映射结果写入 ViewModel 的食材状态。 */
class IngredientStateCollector(
    private val viewModel: AzumioNutritionViewModel,
) : kotlinx.coroutines.flow.FlowCollector<IngredientStateUiState> {

    override suspend fun emit(value: IngredientStateUiState) {
        // Each emission replaces the earlier value, so only the latest state is kept.
        viewModel._foodIngredientState.value = value
    }
}
