/*
 * Lists the screen states for loading a WellnessArchetypeResult; because the interface is sealed,
 * a when expression over them must handle every case.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.WellnessArchetypeResult

sealed interface ArchetypeWellnessUiState {
    object Prompt : ArchetypeWellnessUiState
    object Idle : ArchetypeWellnessUiState
    object Empty : ArchetypeWellnessUiState
    object Loading : ArchetypeWellnessUiState
    data class Downloading(val progress: Int) : ArchetypeWellnessUiState
    /**
     * Exception is nullable, so an error may carry no cause.
     */
    data class Error(val exception: Throwable?) : ArchetypeWellnessUiState
    data class Success(val data: WellnessArchetypeResult) : ArchetypeWellnessUiState
}
