/*
 * Screen states around a WellnessJourneyPillarCodeResult; the object states are single instances,
 * while the data classes compare by their fields.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyPillarCodeResult

/**
 * Like the hub state, this interface is not sealed, so a when over it needs an else branch.
 */
interface WellnessJourneyPillarCodeUiState {
    data class Success(val data: WellnessJourneyPillarCodeResult) : WellnessJourneyPillarCodeUiState
    data class Error(val exception: Throwable?) : WellnessJourneyPillarCodeUiState
    object Prompt : WellnessJourneyPillarCodeUiState
    object Loading : WellnessJourneyPillarCodeUiState
    data class Downloading(val progress: Int): WellnessJourneyPillarCodeUiState
    object Idle: WellnessJourneyPillarCodeUiState
    object Empty : WellnessJourneyPillarCodeUiState

}
