/*
 * Turns a measured header's pixel height into dp by dividing by the density scale, then stores it
 * in one of two shared states chosen by the pager's current page. Pages other than 0 and 1 are
 * ignored.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class SetGoalScreenHeaderMeasure(private val pagerState: PagerState,
                                 private val density: Density,
                                 private val headerHeight: MutableState<Dp>,
                                 private val header2Height: MutableState<Dp>): (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (pagerState.currentPage == 0) {   // 第一页
            // 0 dp marks the value as unset, so only the first measurement is kept. For example,
            // 300 px at density 2 stores 150 + 68 = 218 dp.
            if (headerHeight.value == 0.dp) {
                headerHeight.value = coordinates.boundsInParent().height.div(density.density).dp + 68.dp
            }
        } else if (pagerState.currentPage == 1) {    // 第二页
            // This keeps a running maximum, so the value never shrinks. For example, 400 px at
            // density 2 gives 200 - 35 = 165 dp.
            header2Height.value = if (header2Height.value > coordinates.boundsInParent().height.div(density.density).dp - 35.dp) header2Height.value else coordinates.boundsInParent().height.div(density.density).dp - 35.dp
        }
    }
}
