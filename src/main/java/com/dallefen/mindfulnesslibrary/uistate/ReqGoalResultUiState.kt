/*
 * Sealed states for a ReqGoalResult request, following the same state set as the other interfaces
 * in this package.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ReqGoalResult

sealed interface ReqGoalResultUiState{
    object  Idle:ReqGoalResultUiState
    object Prompt:ReqGoalResultUiState

    object  Loading:ReqGoalResultUiState

    /**
     * Progress is a plain Int with no bounds check.
     */
    data  class Downloading(val progress:Int):ReqGoalResultUiState
    data  class Success(val data: ReqGoalResult):ReqGoalResultUiState
    data  class  Error(val   exception: Throwable?):ReqGoalResultUiState
    object Empty : ReqGoalResultUiState
}
