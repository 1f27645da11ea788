/*
 * Takes each list from the combined search flow, clears the loading flag and replaces
 * _doubleSearFoodList in the view model with that list.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.DoubleSearchBean
import kotlinx.coroutines.flow.FlowCollector

class SearchListAndDetailCollector(
    private val onLoading: (Boolean) -> Unit,
    private val viewModel: AzumioNutritionViewModel
) :
    FlowCollector<List<DoubleSearchBean>> {

    override suspend fun emit(value: List<DoubleSearchBean>) {
        onLoading(false)
        viewModel._doubleSearFoodList.value = value
    }
}
