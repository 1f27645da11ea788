package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.uistate.GoalPillarViewUiState
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

@Composable
fun SetGoalRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    type: Int = 0,
    model: SetGoalViewModel = koinViewModel()
) {
    val uiState by model.goalPillar.collectAsState()
    // These assignments run on every recomposition, and they run before the LaunchedEffect below,
    // so getPillar reads the current shared codes. A null becomes "", and a non-String value makes
    // the cast throw ClassCastException.
    model.pillarViewCode = (SharedViewModel.pillarViewCode.value ?: "") as String
    model.pillarCode = (SharedViewModel.pillarCode.value ?: "") as String
    // The Unit key starts getPillar once each time this route enters composition. Recomposition
    // does not restart it.
    LaunchedEffect(key1 = Unit) {
        model.getPillar()
    }
    // Each new goalPillar emission recomposes this branch. In the Error state nothing is drawn, so
    // the screen stays blank.
    when (uiState) {
        is GoalPillarViewUiState.Success -> {
            SetGoalScreen(
                composeNavigator = composeNavigator,
                scaffoldState = scaffoldState,
                data = (uiState as GoalPillarViewUiState.Success).data,
                sharedViewModel = SharedViewModel,
                model = model
            )
        }

        is GoalPillarViewUiState.Error -> {
            // Nothing is shown on error.
        }

        is GoalPillarViewUiState.Loading -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CommonTheme.color.backgroundColorBgPrimary),
                contentAlignment = Alignment.Center
            ) {
                AghLoadingIndicator(
                    modifier = Modifier.size(32.dp)
                )
            }
        }
    }
}

/**
 * StepTwoWidget
 */
@Composable
fun SetGoalStepTwo(
    msReward: Int,
    rewards: Int,
    showRewards: Int,
    selectMileStone: List<Int>,
    checkCode: String,
    rewardVisibility: Boolean,
    onCheckCode: (String) -> Unit
) {
    // Each milestone becomes one item, passed as itself and as itself times 7. For example, 2 is
    // passed as 2 and 14. Only the first item gets true as its last argument, and an empty list
    // gives no items.
    val swdata = selectMileStone.mapIndexed { index, milestone ->
        SetGoalStepTwoData(
            "",
            cvStringResource(
                R.string.setgoal_page2_selector_item_content,
                milestone,
                milestone * 7
            ),
            milestone.toString(),
            index == 0
        )
    }
    Column(
        modifier = Modifier
            .padding(
                start = 0.dp,
                end = 0.dp,
                top = 24.dp,
                bottom = 24.dp
            )
            .offset(0.dp, 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start, content = {
            if (rewardVisibility) {
                // Only the milestone widget depends on rewardVisibility. The 24dp spacer below is
                // always drawn.
                SetGoalMilestoneWidget(modifier = Modifier, msReward, rewards)
            }
            Spacer(modifier = Modifier.height(24.dp))

            SetGoalStepTwoRadioGroup(
                data = swdata,
                checkCode = checkCode,
                onCheck = { onCheckCode(it) }
            )
        })

}
