/*
 * Animates the pager back to page 0, launching in the given scope because animateScrollToPage
 * suspends.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SetGoalScrollToFirstPage(
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            pagerState.animateScrollToPage(0)
        }
    }
}
