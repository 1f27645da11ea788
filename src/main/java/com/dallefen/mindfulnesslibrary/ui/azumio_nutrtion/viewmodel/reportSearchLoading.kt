/*
 * Marks the food search as in progress by setting the Loading state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState

internal fun AzumioNutritionViewModel.reportSearchLoading() {
    _foodSearchUIState.value = FoodSearchDataInfoUiState.Loading
}
