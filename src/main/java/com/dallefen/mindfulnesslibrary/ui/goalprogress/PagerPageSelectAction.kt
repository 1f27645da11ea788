/*
 * Adapts a pager state into an index callback that scrolls to the chosen page with animation.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import com.dallefen.lib_common.designsystem.indicator.ComposePagerState

private class PagerPageSelectAction(private val pagerState: ComposePagerState) : (Int) -> Unit {
    override fun invoke(index: Int) {
        pagerState.setPageIndexWithAnimate(index)
    }
}
