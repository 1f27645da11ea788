/*
 * Receives each DoubleSearchBean list from the detail search flow, turns the loading flag off, and
 * then publishes the list into the view model's _doubleSearFoodList.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class SearchListDetailCollector(
    private val onLoading: (Boolean) -> Unit,
    private val viewModel: NutritionViewModel
) : FlowCollector<List<com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean>> {

    override suspend fun emit(value: List<com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean>) {
        onLoading(false)
        viewModel._doubleSearFoodList.value = value
    }
}
