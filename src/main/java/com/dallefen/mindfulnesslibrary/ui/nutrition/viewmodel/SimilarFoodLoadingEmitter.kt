/*
 * Emits Loading on the similar-food collector it extends; unlike the search path, no loading flag
 * is touched.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

private class SimilarFoodLoadingEmitter {
    suspend fun FlowCollector<SimilarFoodDataStateUiState>.start() {
        emit(SimilarFoodDataStateUiState.Loading)
    }
}
