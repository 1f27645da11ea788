/*
 * Emits Loading for the recommendation list only when the view model does not already hold
 * Success, so earlier results stay shown during a reload.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.RecommendListStateUiState

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<RecommendListStateUiState>.emitRecommendListLoading(viewModel: MeditationLandingViewModel) {
    when (viewModel._recommendListState.value) {
        !is RecommendListStateUiState.Success -> emit(RecommendListStateUiState.Loading)
        else -> {}
    }
}
