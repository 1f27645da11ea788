/*
 * Renders the list's load-more footer by passing the success state's page state, the list state
 * and loadingMore to LoadMoreCompose.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.dallefen.mindfulnesslibrary.design.LoadMoreCompose
import com.dallefen.mindfulnesslibrary.uistate.FaceScanHistoryUiState

@Composable
fun LazyItemScope.LoadingMoreItem(
    state: FaceScanHistoryUiState,
    listState: LazyListState,
    loadingMore: () -> Unit
) {
    // The cast is unchecked, so any state other than Success throws ClassCastException here.
    state as FaceScanHistoryUiState.Success
    LoadMoreCompose(state.data.pageState, listState, loadingMore)
}
