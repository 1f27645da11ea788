/*
 * Pushes a single Success state holding an empty string to whichever collector is passed in.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import kotlinx.coroutines.flow.FlowCollector

internal class PostChallengeSuccessEmitter {
    suspend fun invoke(
        flowCollector: FlowCollector<CommonUiState>
    ) {
        flowCollector.emit(CommonUiState.Success(""))
    }
}
