/*
 * Publishes Loading to the view model's consent state when the consent flow starts, before any
 * upstream value is requested.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentLoadingAction(private val model: SetGoalViewModel) : suspend (FlowCollector<BaseResponse<Any>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<Any>>) {
        model._consent.value = GaolAndConsentUiState.Loading
    }
}
