/*
 * Renders one page of the goal-setting pager from data and Compose state that the caller owns and
 * passes in. Page 0 lists the goals and wires taps through SetGoalStepOneCallback, which receives
 * the reward and selection states it may update. Page 1 lists milestones and reads those same
 * reward states, so a choice made on page 0 shows up on page 1. Both pages start with a spacer
 * sized by the header height states.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.network.entity.SelectGoalResult
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel

private class SetGoalPagerPage(
    private val data: SelectGoalResult?,
    private val headerHeight: MutableState<Dp>,
    private val page1CheckCode: MutableState<String>,
    private val vm: SetGoalViewModel,
    private val msRewards: MutableIntState,
    private val rewards: MutableState<Int>,
    private val showRewards: MutableState<Int>,
    private val rewardVisibility: MutableState<Boolean>,
    private val header2Height: MutableState<Dp>,
    private val page2CheckCode: MutableState<String>
) : SetGoalScreenPager {
    /**
     * Called with a page index from the pager; any index other than 0 or 1 draws nothing.
     */
    context(pagerScope: PagerScope)
            @Composable
    override operator fun invoke(page: Int) {
        when (page) {
            0 -> {
                // Step one stays blank while headerHeight is still 0.dp, so the list only appears
                // once a real header height has been set elsewhere.
                if (headerHeight.value != 0.dp) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(
                            modifier = Modifier.height(
                                headerHeight.value
                            )
                        )
                        // A null result, selection or goal list gives an empty list, and each
                        // missing goal field becomes an empty string, so SetGoalStepOne never
                        // receives nulls.
                        SetGoalStepOne(
                            goalList = data?.selectGoal?.goals?.map {
                                SetGoalStepOneData(
                                    imageUrl = it.icon ?: "",
                                    title = it.name ?: "",
                                    description = it.desc ?: "",
                                    code = it.code ?: ""
                                )
                            } ?: emptyList(),
                            selectedGoalCode = page1CheckCode.value,
                            callback = SetGoalStepOneCallback(
                                data,
                                vm,
                                msRewards,
                                rewards,
                                showRewards,
                                page1CheckCode,
                                rewardVisibility
                            )
                            ,

                        )


                    }
                }
            }

            // Unlike page 0, this page is drawn even while the header heights are still 0.dp.
            1 -> {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Collected as Compose state, so a change to the shared reward visibility
                    // recomposes this column and picks a new spacer height.
                    val showRewardCard by Reward.rewardVisibility
                        .collectAsState()
                    // With the reward card showing, the taller offset header2Height is used;
                    // otherwise the same headerHeight as page 0.
                    Spacer(
                        modifier = Modifier.height(
                            if (showRewardCard) header2Height.value else headerHeight.value
                        )
                    )
                    // The reward values are read here, so updates made by SetGoalStepOneCallback
                    // on page 0 recompose this page.
                    SetGoalStepTwo(
                        msReward = msRewards.intValue,
                        reward = rewards.value,
                        showReward = showRewards.value,
                        mileStones = data?.selectMileStone?.mileStone ?: emptyList(),
                        selectMileStoneCode = page2CheckCode.value,
                        isShowMileStoneAndRewardCard = rewardVisibility.value,
                        callback = SetGoalStepTwoCallback(vm, page2CheckCode)
                    )
                }
            }
        }
    }
}
