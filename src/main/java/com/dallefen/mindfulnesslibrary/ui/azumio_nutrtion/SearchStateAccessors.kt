package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel

/*
 * Accessors of the search screen's states, shared by the search handlers of this package. Writing a
 * state's value makes Compose recompose whatever reads it.
 */

internal fun getSearchQuery(searchQuery: MutableState<String>): String = searchQuery.value

internal fun setShowExpand(showExpand: MutableState<Boolean>, show: Boolean) {
    showExpand.value = show
}

internal fun setShowHistory(showHistory: MutableState<Boolean>, show: Boolean) {
    showHistory.value = show
}

internal fun setSearchSuggestions(searchSuggestions: MutableState<List<String>>, suggestions: List<String>) {
    searchSuggestions.value = suggestions
}

/**
 * Runs a search for key: hides the suggestion and history panels, records key as the confirmed
 * search (before the query, so the suggestion lookup sees the two equal), drops focus and asks the
 * view model for the results. An empty key does nothing.
 */
internal fun performSearch(
    focusManager: FocusManager,
    viewModel: AzumioNutritionViewModel,
    showExpand: MutableState<Boolean>,
    showHistory: MutableState<Boolean>,
    confirmedSearchKey: MutableState<String>,
    searchQuery: MutableState<String>,
    key: String,
) {
    if (key.isEmpty()) return
    setShowExpand(showExpand, false)
    setShowHistory(showHistory, false)
    confirmedSearchKey.value = key
    setSearchQuery(searchQuery, key)
    focusManager.clearFocus()
    viewModel.getSearchList(key)
}
