package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel

/**
 * Turns submitted text into a performSearch call.
 */
internal class SearchSubmitHandler(
    private val focusManager: FocusManager,
    private val viewModel: AzumioNutritionViewModel,
    private val showExpand: MutableState<Boolean>,
    private val showHistory: MutableState<Boolean>,
    private val confirmedSearchKey: MutableState<String>,
    private val searchQuery: MutableState<String>
) : (String) -> Unit {
    override fun invoke(query: String) {
        // confirmedSearchKey and searchQuery share a type, so swapping their order here still
        // compiles.
        performSearch(focusManager, viewModel, showExpand, showHistory, confirmedSearchKey, searchQuery, query)
    }
}
