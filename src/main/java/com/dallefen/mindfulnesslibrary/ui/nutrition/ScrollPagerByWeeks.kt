/*
 * Jumps the pager without animation by subtracting the week difference from the current page. For
 * example, page 5 with a difference of 2 goes to page 3.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollPagerByWeeks(
    pagerState: PagerState,
    weeksDifference: Long
) {
    val currentPage = pagerState.currentPage
    val newPage = currentPage - weeksDifference.toInt()
    pagerState.scrollToPage(newPage)
}
