/*
 * Receives consent UI states and writes each one into the view model's _consentState, so every
 * emission replaces the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentStateCollector(private val viewModel: NutritionViewModel) : FlowCollector<ConsentCodeStateUiState> {
    override suspend fun emit(value: ConsentCodeStateUiState) { viewModel._consentState.value = value }
}
