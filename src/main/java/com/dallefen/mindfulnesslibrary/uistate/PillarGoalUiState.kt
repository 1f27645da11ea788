/*
 * Same sealed set of loading states, here with Success wrapping a PillarGoalResult.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.lib_common.net.entity.PillarGoalResult

sealed interface PillarGoalUiState {
    object Idle : PillarGoalUiState
    object Empty : PillarGoalUiState
    object Prompt : PillarGoalUiState
    object Loading : PillarGoalUiState
    /**
     * No range is enforced on progress, so any Int is accepted.
     */
    data class Downloading(val progress: Int) : PillarGoalUiState
    data class Success(val data: PillarGoalResult) : PillarGoalUiState
    data class Error(val exception: Throwable?) : PillarGoalUiState
}
