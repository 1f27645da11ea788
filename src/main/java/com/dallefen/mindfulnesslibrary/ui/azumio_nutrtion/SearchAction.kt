/*
 * Bundles the search screen's states, focus manager and view model into a no-argument callback
 * that runs performSearch on the current query text.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel

internal class SearchAction(
    private val searchQuery: MutableState<String>,
    private val focusManager: FocusManager,
    private val viewModel: AzumioNutritionViewModel,
    private val showExpand: MutableState<Boolean>,
    private val showHistory: MutableState<Boolean>,
    private val confirmedSearchKey: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // The query text is read from searchQuery when invoke runs, not when this object is built,
        // so each call searches the text the state holds at that moment; the state object itself
        // is also passed.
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
