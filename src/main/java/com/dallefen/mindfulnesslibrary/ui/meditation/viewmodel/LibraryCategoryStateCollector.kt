/*
 * Terminal collector that writes each received category state into the view model's
 * _meditationCategoryState value, so the newest emission replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryUiState
import kotlinx.coroutines.flow.FlowCollector

internal class LibraryCategoryStateCollector(
    private val viewModel: MeditationLandingViewModel
) : FlowCollector<MeditationCategoryUiState> {
    override suspend fun emit(value: MeditationCategoryUiState) {
        viewModel._meditationCategoryState.value = value
    }
}
