/*
 * Stores each category-list UI state it receives in the view model's _meditationListCategoryState,
 * so the latest emission replaces the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryListUiState

import kotlinx.coroutines.flow.FlowCollector

internal class CategoryListStateCollector(private val viewModel: MeditationLandingViewModel) :
    FlowCollector<MeditationCategoryListUiState> {
    override suspend fun emit(value: MeditationCategoryListUiState) {
        viewModel._meditationListCategoryState.value = value
    }
}
