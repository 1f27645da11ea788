/*
 * Maps one batch of search results to a single FoodSearchDataInfoUiState on the producer channel,
 * then closes the channel, which ends the producer's awaitClose.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import kotlinx.coroutines.channels.ProducerScope

class SearchListResultCallback(
    private val scope: ProducerScope<com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState>
) : (
    List<com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo>,
    List<String>
) -> Unit {

    override fun invoke(
        result: List<com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo>,
        searchOptions: List<String>
    ) {
        // With no results the callback sends Empty instead of a Success holding an empty list.
        if (result.isEmpty()) {
            scope.trySend(com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState.Empty)
            scope.close()
            return
        }

        // Success wraps a new mutable copy of the results together with searchOptions; two foods
        // and one option give a result holding those two foods and that option.
        scope.trySend(
            com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState.Success(
                com.dallefen.mindfulnesslibrary.network.entity.FoodSearchDataInfoResult(
                    result.toMutableList(),
                    searchOptions
                )
            )
        )
        // Closing after a single send means each search emits at most one state.
        scope.close()
    }
}
