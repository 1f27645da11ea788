/*
 * Turns a failure in the recommendation-list flow into an Error state that carries the throwable
 * and is emitted downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.RecommendListStateUiState

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<RecommendListStateUiState>.handleRecommendListError(e: Throwable) {
    emit(RecommendListStateUiState.Error(e))
}
