/*
 * Assigns each received UiState to the view model's _userState, overwriting whatever state it held
 * before.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class AddPassioUserInfoStateCollector(
    private val viewModel: NutritionViewModel,
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        viewModel._userState.value = value
    }
}
