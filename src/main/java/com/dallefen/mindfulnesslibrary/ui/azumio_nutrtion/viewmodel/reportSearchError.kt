/*
 * Publishes a failed food search as an Error state that holds the thrown exception.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState

internal fun AzumioNutritionViewModel.reportSearchError(e: Throwable) {
    _foodSearchUIState.value = FoodSearchDataInfoUiState.Error(e)
}
