/*
 * Handles a submitted search keyword. It first clears input focus, then asks the view model for a
 * provider search with that keyword, flagged to start a fresh refresh.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.ui.focus.FocusManager
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel

class KeywordSearchAction(private val focusManager: FocusManager, private val viewModel: ProvidersListViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        focusManager.clearFocus()
        viewModel.getProviderSearch(keyword = it, isInitiateRefresh = true)
    }
}
