/*
 * Final step of the category pipeline: each category-list state it receives overwrites the value
 * of the view model's category state holder, so only the latest state is kept.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryLibraryListUiState
import kotlinx.coroutines.flow.FlowCollector

internal class MeditationLandingViewModelGetCategoryCollector(
    private val viewModel: MeditationLandingViewModel,
) : FlowCollector<MeditationCategoryLibraryListUiState> {
    override suspend fun emit(state: MeditationCategoryLibraryListUiState) {
        viewModel._meditationLibraryCategoryState.value = state
    }
}
