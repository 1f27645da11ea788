/*
 * Builds a collector that stores each received recommendation-list state in _recommendListState,
 * the value emitRecommendListLoading reads to decide whether to emit Loading.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.RecommendListStateUiState

import kotlinx.coroutines.flow.FlowCollector

fun collectRecommendListState(viewModel: MeditationLandingViewModel): FlowCollector<RecommendListStateUiState> =
    FlowCollector {
        viewModel._recommendListState.value = it
    }
