/*
 * Sets the view model's _consentAndGoal state to Loading without emitting anything downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SetGoalViewModel.submitLoadingAction(collector: FlowCollector<Any?>) {
    _consentAndGoal.value = GaolAndConsentUiState.Loading
}
