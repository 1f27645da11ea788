/*
 * Renders one page of the milestone pager by choosing a screen from the status of that page's
 * entry in the shared milestone list. The pager calls the instance with its scope, and the scope's
 * index selects the entry. An overview entry shows the goal summary built from the stored counts,
 * pillar and group values. Past and current entries show a milestone card whose entry button opens
 * the wellness journey route, and future entries show a card without one.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dallefen.lib_common.designsystem.pager.ComposePagerScope
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.design.MilestoneIndicatorData
import com.dallefen.mindfulnesslibrary.design.MilestoneIndicatorStatus

/**
 * One instance is handed to the pager as its page content, so it carries every value a page may
 * need; dataList must have an entry at each index the pager asks for, or the lookup throws.
 */
private class GoalProgressPagerItemContent(
    private val dataList: SnapshotStateList<MilestoneIndicatorData>,
    private val currentMilestone: Int,
    private val totalMilestone: Int,
    private val pillarCode: String?,
    private val pillarViewName: String?,
    private val groupCode: String?,
    private val isCompleted: Boolean,
    private val composeNavigator: AppComposeNavigator?,
    private val dirty: Int,
) : @Composable ComposePagerScope.() -> Unit {
    @Composable
    override fun invoke(pager: ComposePagerScope) {
        // The full-size box keeps each page as large as the pager, including the empty page left
        // for unmatched statuses.
        Box(modifier = androidx.compose.ui.Modifier.fillMaxSize()) {
            // The entry is read from the snapshot list during composition, so a change to it
            // recomposes this page.
            when (dataList[pager.index].status) {
                MilestoneIndicatorStatus.Status.Overview -> {
                    GoalProgressOverview(
                        currentMilestone = currentMilestone,
                        totalMilestone = totalMilestone,
                        pillarCode = pillarCode,
                        pillarViewName = pillarViewName,
                        groupCode = groupCode,
                        isCompleted = isCompleted,
                        composeNavigator = composeNavigator,
                    )
                }

                MilestoneIndicatorStatus.Status.Past -> {
                    GoalProgressPastAndNowMilestone(
                        status = dataList[pager.index].status,
                        index = pager.index,
                        vibrationType = pillarCode,
                        clickEntryButton = WellnessJourneyNavigateAction(
                            composeNavigator,
                            pillarCode,
                            pillarViewName
                        )
                    )
                }

                // The current milestone uses the same card as past ones but wires the fallback
                // navigation action.
                MilestoneIndicatorStatus.Status.Now -> {
                    GoalProgressPastAndNowMilestone(
                        status = dataList[pager.index].status,
                        index = pager.index,
                        vibrationType = pillarCode,
                        clickEntryButton = WellnessJourneyNavigateFallbackAction(
                            composeNavigator,
                            pillarCode,
                            pillarViewName
                        )
                    )
                }

                // Future milestones get no entry button, only status, index and pillar code.
                MilestoneIndicatorStatus.Status.Future -> {
                    GoalProgressFutureMilestone(
                        status = dataList[pager.index].status,
                        index = pager.index,
                        vibrationType = pillarCode,
                    )
                }

                else -> {

                }
            }
        }
    }
}
