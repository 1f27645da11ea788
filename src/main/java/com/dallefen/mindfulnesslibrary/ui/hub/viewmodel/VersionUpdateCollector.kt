/*
 * Ends the version-check chain by reloading the hub configuration when an update is needed.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Güncelleme gerektiğinde hub yapılandırmasını yeniden yükler
 */
internal class VersionUpdateCollector(private val viewModel: HubViewModel) : FlowCollector<CogCommonBooleanUiState>{
    override suspend fun emit(value: CogCommonBooleanUiState) {
        // Only Success with data true calls hubViewConfiguration; Loading, Empty, Error and
        // Success(false) leave the hub unchanged.
        if (value is CogCommonBooleanUiState.Success && value.data) {
            viewModel.hubViewConfiguration()
        }
    }
}
