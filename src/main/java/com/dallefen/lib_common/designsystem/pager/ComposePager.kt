package com.dallefen.lib_common.designsystem.pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import com.dallefen.lib_common.designsystem.indicator.ComposePagerState
import com.dallefen.lib_common.designsystem.indicator.rememberComposePagerState
import kotlinx.coroutines.isActive

/**
 * What a page's content knows about itself: its [index] in the pager.
 */
class ComposePagerScope(val index: Int)

/**
 * Pager of [pageCount] pages driven by [pagerState]. [pagerKey] identifies the content of a page,
 * so a page whose key changes is composed afresh. With [userEnable] false the pages only move
 * through the state.
 */
@Composable
fun ComposePager(
    pageCount: Int,
    modifier: Modifier = Modifier,
    pagerState: ComposePagerState = rememberComposePagerState(),
    orientation: Orientation = Orientation.Horizontal,
    userEnable: Boolean = true,
    pagerKey: (index: Int) -> Any = { it },
    pageContent: @Composable ComposePagerScope.() -> Unit,
) {
    pagerState.pageCount = pageCount

    val target = pagerState.pendingAnimateIndex
    LaunchedEffect(target, pageCount) {
        if (target != null && pageCount > 0) {
            try {
                pagerState.pagerState.animateScrollToPage(target.coerceIn(0, pageCount - 1))
            } finally {
                if (isActive) pagerState.pendingAnimateIndex = null
            }
        }
    }

    val page: @Composable (Int) -> Unit = { index ->
        key(pagerKey(index)) {
            ComposePagerScope(index).pageContent()
        }
    }
    if (orientation == Orientation.Horizontal) {
        HorizontalPager(
            state = pagerState.pagerState,
            modifier = modifier,
            userScrollEnabled = userEnable,
        ) { page(it) }
    } else {
        VerticalPager(
            state = pagerState.pagerState,
            modifier = modifier,
            userScrollEnabled = userEnable,
        ) { page(it) }
    }
}
