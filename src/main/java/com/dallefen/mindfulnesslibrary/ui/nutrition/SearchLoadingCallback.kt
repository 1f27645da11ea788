package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

// SearchLoadingCallback: stores the reported loading flag in the search-loading state.
internal class SearchLoadingCallback(
    private val searchLoading: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    /**
     * Writing the MutableState notifies every composable that reads searchLoading, so they
     * recompose.
     */
    override fun invoke(isLoading: Boolean) {
        searchLoading.value = isLoading
    }
}
