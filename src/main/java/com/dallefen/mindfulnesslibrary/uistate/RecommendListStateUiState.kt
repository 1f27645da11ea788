/*
 * Sealed states for a RecommendList request; adding a subtype here makes any exhaustive `when`
 * over the interface need a new branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.RecommendList

sealed interface RecommendListStateUiState{
    object  Idle: RecommendListStateUiState
    object Prompt: RecommendListStateUiState

    object  Loading:RecommendListStateUiState

    data  class Downloading(val progress:Int):RecommendListStateUiState
    /**
     * Data classes compare by value, so two Success states with equal payloads are equal.
     */
    data  class Success(val data: RecommendList):RecommendListStateUiState
    data  class  Error(val   exception: Throwable?):RecommendListStateUiState
    object Empty : RecommendListStateUiState
}
