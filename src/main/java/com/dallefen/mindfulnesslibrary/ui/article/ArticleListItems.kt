/*
 * Fills a lazy column with one ArticleItem per entry of data, in list order, with every tap sent
 * to onItemClick. A single load-more footer follows the rows, driven by the paging state, the list
 * state and the load-more callback.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.remember
import com.dallefen.mindfulnesslibrary.design.LoadMoreCompose
import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.network.entity.ArticlesData

internal class ArticleListItems(
    private val data: List<ArticlesData>,
    private val onItemClick: (ArticlesData) -> Unit,
    private val pageState: PagingState,
    private val lazyListState: LazyListState,
    private val onLoadingMore: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(data.size) { index ->
            ArticleItem(data = data[index], onClick = onItemClick)
        }
        // An empty list gets no footer, so no paging indicator or load-more trigger appears.
        if (data.isNotEmpty()) {
            // The constant key keeps the footer's identity the same when rows are added above it.
            lazyColumn.item(key = PagingState.LOADING_MORE) {
                // remember keyed on onLoadingMore reuses one wrapping lambda across recompositions
                // until a different callback is passed.
                LoadMoreCompose(pageState, lazyListState, remember(onLoadingMore) { { onLoadingMore() } })
            }
        }
    }
}
