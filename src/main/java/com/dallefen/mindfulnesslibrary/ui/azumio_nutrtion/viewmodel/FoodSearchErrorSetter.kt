/*
 * Replaces the food search state with an Error that wraps the given throwable.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState

internal fun AzumioNutritionViewModel.setFoodSearchError(e: Throwable) {
    _postFoodSearchState.value = SearchFoodBeanListUiState.Error(e)
}
