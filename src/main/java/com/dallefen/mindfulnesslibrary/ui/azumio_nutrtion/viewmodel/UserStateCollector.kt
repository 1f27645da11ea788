/*
 * Writes each UiState it receives into the view model's _userState value, overwriting the state
 * held before.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

class UserStateCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        viewModel._userState.value = value
    }
}
