/*
 * Moves the pager back by the given week count: page 5 with a difference of 2 goes to page 3.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerByWeeks(
    pagerState: PagerState,
    weeksDifference: Long
) {
    pagerState.scrollToPage(pagerState.currentPage - weeksDifference.toInt())
}
