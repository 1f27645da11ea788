/*
 * Sealed load states for one WellnessJourneyBean request, so a `when` over them must cover every
 * case and a new state breaks each such `when` until it is handled.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyBean

sealed interface WellnessJourneyStateUiState {
    object Idle : WellnessJourneyStateUiState
    object Loading : WellnessJourneyStateUiState
    data class Downloading(val progress: Int) : WellnessJourneyStateUiState
    object Empty : WellnessJourneyStateUiState
    data class Success(val data: WellnessJourneyBean) : WellnessJourneyStateUiState
    /**
     * The cause may be null, so handlers must cope with a failure that has none.
     */
    data class Error(val exception: Throwable?) : WellnessJourneyStateUiState
    object Prompt : WellnessJourneyStateUiState
}
