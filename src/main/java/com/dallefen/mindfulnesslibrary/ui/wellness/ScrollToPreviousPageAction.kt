/*
 * Suspend action that animates the pager back one page from its current page, ignoring the
 * supplied CoroutineScope argument.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

internal class ScrollToPreviousPageAction(
    private val pagerState: PagerState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(pagerState.currentPage - 1)
    }
}
