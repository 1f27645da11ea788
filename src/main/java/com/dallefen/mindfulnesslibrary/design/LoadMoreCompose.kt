package com.dallefen.mindfulnesslibrary.design

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator

/**
 * Footer of a paged list: while more pages can come it shows a spinner and asks for the next page
 * once the list is scrolled to its last item; a complete list shows nothing.
 */
@Composable
fun LoadMoreCompose(
    pageState: PagingState,
    listState: LazyListState,
    onLoadMore: () -> Unit,
) {
    val atEnd by remember(listState) {
        derivedStateOf {
            val info = listState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            info.totalItemsCount > 0 && last >= info.totalItemsCount - 1
        }
    }
    // Asks once per arrival at the end while more pages can come.
    LaunchedEffect(atEnd, pageState) {
        if (atEnd && pageState == PagingState.HasMore) onLoadMore()
    }
    if (pageState == PagingState.HasMore || pageState == PagingState.Appending) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            AghLoadingIndicator(Modifier.size(24.dp))
        }
    }
}
