/*
 * Forwards each page change to changePage. It ignores the emitted value and passes the pager's
 * current page instead.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

internal class PagerPageChangeCollector(
    private val changePage: (Int) -> Unit,
    private val pagerState: PagerState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        changePage(pagerState.currentPage)
    }

}
