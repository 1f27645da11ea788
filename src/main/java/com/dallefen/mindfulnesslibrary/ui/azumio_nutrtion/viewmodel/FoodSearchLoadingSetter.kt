/*
 * Replaces the food search state with Loading, overwriting any earlier result or error.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState

internal fun AzumioNutritionViewModel.setFoodSearchLoading() {
    _postFoodSearchState.value = SearchFoodBeanListUiState.Loading
}
