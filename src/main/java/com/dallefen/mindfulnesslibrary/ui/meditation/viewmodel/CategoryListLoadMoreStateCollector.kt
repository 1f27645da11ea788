/*
 * Writes every emitted category-list state into the view model's backing holder, replacing the
 * previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState

import kotlinx.coroutines.flow.FlowCollector

internal class CategoryListLoadMoreStateCollector(val viewModel: MeditationLandingViewModel) : FlowCollector<MeditationCategoryListUiState> {
    override suspend fun emit(value: MeditationCategoryListUiState) {
        viewModel._meditationListCategoryMoreState.value = value
    }
}
