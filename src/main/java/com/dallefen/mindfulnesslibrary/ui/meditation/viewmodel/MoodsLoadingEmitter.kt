package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.ModInfoListUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MoodsLoadingEmitter(private val viewModel: MeditationLandingViewModel) {
    // Loading is only shown while no moods have been loaded yet.
    suspend fun emit(collector: FlowCollector<ModInfoListUiState>) {
        // Empty and Error states are still replaced by Loading; only a Success state suppresses
        // it.
        if (viewModel._moodInfoState.value !is ModInfoListUiState.Success) {
            collector.emit(ModInfoListUiState.Loading)
        }
    }
}
