/*
 * Asks the API whether the view model's current version needs an update. It emits the raw
 * BaseResponse unchanged, so a downstream collector must map it to UI state.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Versiyon kontrol Flow'unu yönetir
 */
internal class VersionCheckFlow(private val viewModel: HubViewModel) {
    internal suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<Boolean>>
    ) {
        val response = viewModel.api.verifyVersionUpdate(viewModel.currentVersion)
        collector.emit(response)
    }
}
