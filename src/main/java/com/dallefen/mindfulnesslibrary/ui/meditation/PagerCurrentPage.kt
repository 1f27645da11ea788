/*
 * Exposes the pager's current page as a function that reads it fresh on every call.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.pager.PagerState

private class PagerCurrentPage(private val pagerState: PagerState) : () -> Int {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
