/*
 * Renders one entry of a lazy goal-segment list, picking the segment from items by index and
 * passing it with the navigator and pillar data to GoalPageItem. The first entry is preceded by a
 * header: a bordered pillar badge between two 2dp lines, followed by 26dp of space. The last
 * entry, judged by the size of data.goalSegments rather than items, is followed by a 112dp blank
 * box.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.GoalSegment
import com.dallefen.mindfulnesslibrary.network.entity.PillarData

internal class GoalSegmentItemContent(
    private val items: List<GoalSegment>,
    private val navigator: AppComposeNavigator,
    private val data: PillarData,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so callers must pass indices within its size.
        val item = items[index]

        if (index == 0) {
            // 首项上方的头部
            Row(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 18.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Both side lines take weight 1f, splitting the leftover row width equally, so the
                // badge sits centred.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(2.dp)
                        .background(CommonTheme.color.borderColorBorderPrimary)
                )
                Surface(
                    shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault),
                    border = BorderStroke(2.dp, CommonTheme.color.borderColorBorderPrimary),
                ) {
                    WellnessSurfaceContent(data)
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(2.dp)
                        .background(CommonTheme.color.borderColorBorderPrimary)
                )
            }
            VerticalSpacer(26.dp)
        }
        val goalSegments = data.goalSegments
        // A null goalSegments counts as zero segments.
        val segmentCount = goalSegments?.size ?: 0
        GoalPageItem(
            navigator = navigator,
            item = item,
            data = data,
            index = index,
            itemCount = segmentCount
        )
        // With 5 segments only index 4 matches; with zero segments the target is -1, so no entry
        // gets the spacer.
        val isBottom = index == (data.goalSegments?.size ?: 0) - 1
        if (isBottom) {
            Box(modifier = Modifier.height(112.dp))
        }
    }
}
