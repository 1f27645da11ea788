/*
 * Draws the load-more footer of a lazy list. Calling invoke from an item scope passes the paging
 * state and the list state to LoadMoreCompose. It also passes a wrapper around the load-more
 * callback.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dallefen.mindfulnesslibrary.design.LoadMoreCompose
import com.dallefen.mindfulnesslibrary.design.PagingState

private class LoadMoreItemContent(
    private val pageState: PagingState,
    private val listState: LazyListState,
    private val onLoadingMore: () -> Unit,
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        // Keyed on onLoadingMore, so the same wrapper instance is reused across recompositions and
        // a new one is built only when the callback itself changes.
        val onLoadMore = remember(onLoadingMore) {
            ProviderLoadMoreAction(onLoadingMore)
        }
        LoadMoreCompose(
            pageState = pageState,
            listState = listState,
            onLoadMore = onLoadMore
        )
    }
}
