/*
 * Suspends while the pager animates to the page after currentPage.
 */
package com.dallefen.mindfulnesslibrary.ui

import androidx.compose.foundation.pager.PagerState

internal suspend fun PagerState.scrollToNextPage() {
    animateScrollToPage(currentPage + 1)
}
