package com.dallefen.lib_common.designsystem.indicator

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

/**
 * State shared by a ComposePager and its PagerIndicator: the selected page and how far the pages
 * are dragged from it. The pager keeps it up to date; the indicator follows it through the two
 * flows, and a tap on the indicator moves the pager with [setPageIndexWithAnimate].
 */
@Stable
class ComposePagerState(initialIndex: Int = 0) {

    internal var pageCount by mutableIntStateOf(0)

    internal val pagerState: PagerState = PagerState(currentPage = initialIndex) { pageCount }

    /** Page the pager is animating to after [setPageIndexWithAnimate]; null when none waits. */
    internal var pendingAnimateIndex by mutableStateOf<Int?>(null)

    /** Index of the selected page (the page nearest to the rest position). */
    val currSelectIndex: Int
        get() = pagerState.currentPage

    /**
     * How far the pages are dragged from the selected one, as a fraction of a page: positive
     * towards the next page, negative towards the previous one, 0 at rest.
     */
    val childOffsetPercent: Float
        get() = pagerState.currentPageOffsetFraction

    fun createCurrSelectIndexFlow(): Flow<Int> = snapshotFlow { currSelectIndex }

    fun createChildOffsetPercentFlow(): Flow<Float> = snapshotFlow { childOffsetPercent }

    /**
     * Scrolls the pager to [newSelectIndex] with an animation; an index outside the pages is
     * clamped to the first or last page.
     */
    fun setPageIndexWithAnimate(newSelectIndex: Int) {
        pendingAnimateIndex = newSelectIndex
    }
}

@Composable
fun rememberComposePagerState(initialIndex: Int = 0): ComposePagerState =
    remember { ComposePagerState(initialIndex) }
