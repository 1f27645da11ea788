/*
 * Screen states around a WellnessJourneyHubBean result: Success holds the bean and Error holds an
 * optional cause.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.WellnessJourneyHubBean

/**
 * Not sealed, so other code may add implementations, and a when over this type needs an else
 * branch.
 */
interface WellnessJourneyHubBeanStateUiState {
    data class Success(val data: WellnessJourneyHubBean) : WellnessJourneyHubBeanStateUiState
    data class Error(val exception: Throwable?) : WellnessJourneyHubBeanStateUiState
    object Prompt : WellnessJourneyHubBeanStateUiState
    object Loading : WellnessJourneyHubBeanStateUiState
    data class Downloading(val progress: Int): WellnessJourneyHubBeanStateUiState
    object Idle: WellnessJourneyHubBeanStateUiState
    object Empty : WellnessJourneyHubBeanStateUiState
}
