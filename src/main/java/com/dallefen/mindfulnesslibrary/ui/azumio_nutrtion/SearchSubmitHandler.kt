/*
 * Handles a submitted search string by calling performSearch with the same states, focus manager
 * and view model that SearchAction uses, so both entry points search the same way.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel

internal class SearchSubmitHandler(
    private val searchQuery: MutableState<String>,
    private val focusManager: FocusManager,
    private val viewModel: AzumioNutritionViewModel,
    private val showExpand: MutableState<Boolean>,
    private val showHistory: MutableState<Boolean>,
    private val confirmedSearchKey: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // The query is read from searchQuery at call time, so the search uses the latest value
        // stored in that state.
        performSearch(
            focusManager,
            viewModel,
            showExpand,
            showHistory,
            confirmedSearchKey,
            searchQuery,
            getSearchQuery(searchQuery),
        )
    }
}
